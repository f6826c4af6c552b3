/*
 * Raises an error snackbar with the error icon via the view model.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * The detail follows a fixed prefix: "timeout" shows "Something went wrong: timeout".
 */
suspend fun showErrorSnackbar(snackBarViewModel: SnackBarViewModel, detail: String) {
    snackBarViewModel.show(
        message = "Something went wrong: $detail",
        icon = Icons.Filled.Error
    )
}
