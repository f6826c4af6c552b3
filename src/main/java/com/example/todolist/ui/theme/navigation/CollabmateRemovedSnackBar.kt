/*
 * Passes a fixed collabmate-removed message and the PersonOff icon to the snack bar view model's
 * show call.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonOff
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * Must be called from a coroutine, since show is awaited.
 */
suspend fun collabmateRemovedSnackBar(model: SnackBarViewModel) {
    model.show(
        message = "Collabmate removed successfully",
        icon = Icons.Filled.PersonOff
    )
}
