/*
 * Shows a snackbar saying the collaboration already exists, with a close icon, and passes 3000L to
 * the shared snackbar view model.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

internal suspend fun showCollabAlreadyExists(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        "Collaboration already exists",
        3000L,
        Icons.Filled.Close
    )
}
