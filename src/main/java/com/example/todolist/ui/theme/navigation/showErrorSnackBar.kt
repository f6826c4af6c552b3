/*
 * Shows error snackbars with the error icon: one overload shows an optional message and falls back
 * to fixed text, and the other shows only generic text.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

internal suspend fun showErrorSnackBar(snackBarViewModel: SnackBarViewModel, message: String?) {
    // A null message becomes "Unknown Error", while an empty string is shown as it is.
    if (message == null) {
        snackBarViewModel.show("Unknown Error", 3000L, Icons.Filled.Error)
    } else {
        snackBarViewModel.show(message, 3000L, Icons.Filled.Error)
    }
}



/**
 * Leaves the middle show argument at its default, unlike the overload above, which passes 3000L.
 */
suspend fun showErrorSnackBar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "Something went wrong",
        icon = Icons.Filled.Error
    )
}
