/*
 * Shows a fixed sign-in-failed message through the snackbar view model, using the same Wi-Fi-off
 * icon as the no-internet snackbar.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

internal suspend fun showSignInFailedSnackBar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "No Internet Connection sign in failed",
        icon = Icons.Filled.WifiOff
    )
}
