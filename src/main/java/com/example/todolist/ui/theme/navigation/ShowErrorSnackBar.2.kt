package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * Shows a generic failure notice with the error icon; suspends, so call it from a coroutine.
 */
suspend fun showErrorSnackBar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "Something went wrong",
        icon = Icons.Filled.Error
    )
}
