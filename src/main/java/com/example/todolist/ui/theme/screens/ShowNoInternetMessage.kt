/*
 * Shows a fixed "No Internet Connection" snackbar with a Wi-Fi-off icon, and
 * deleteTaskWithFeedback calls it from its first callback.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun showNoInternetMessage(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        "No Internet Connection",
        icon = Icons.Filled.WifiOff
    )
}
