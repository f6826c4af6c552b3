/*
 * Shows a snackbar confirming that a collaboration was created, with a create icon, and passes
 * 3000L to the snackbar view model.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

internal suspend fun showCollabCreated(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        "Collab Created Successfully",
        3000L,
        Icons.Filled.Create
    )
}
