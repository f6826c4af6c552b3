/*
 * Shows a failure message and error icon through the snackbar view model.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * Must be called from a coroutine or another suspend function.
 */
suspend fun showErrorSnackbarAlt(snackBarViewModel: SnackBarViewModel, detail: String) {
    snackBarViewModel.show(
        message = "Something went wrong: $detail",
        icon = Icons.Filled.Error
    )
}
