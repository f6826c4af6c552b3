/*
 * Suspends while the snackbar view model shows a fixed no-internet message with the Wi-Fi-off
 * icon.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

internal suspend fun showNoInternetSnackBar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "No internet connection",
        icon = Icons.Filled.WifiOff
    )
}
