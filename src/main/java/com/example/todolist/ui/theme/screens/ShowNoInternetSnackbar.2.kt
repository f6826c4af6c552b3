package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * Fixed message and WifiOff icon; no failure detail is shown.
 */
suspend fun showNoInternetSnackbar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "No Internet Connection",
        icon = Icons.Filled.WifiOff
    )
}
