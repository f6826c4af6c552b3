/*
 * Tells the user that there is no internet connection, through the shared snackbar view model,
 * with a Wi-Fi-off icon.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

// Uses the view model's default display duration.
internal suspend fun showNoInternetConnection(snackBarViewModel: SnackBarViewModel) {
    // The icon has to be named because the argument between message and icon is skipped.
    snackBarViewModel.show(
        "No internet connection",
        icon = Icons.Filled.WifiOff
    )
}
