/*
 * Confirms a deletion with a fixed message and the delete icon.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * Takes no task, so the message cannot name the deleted task.
 */
suspend fun showTaskDeletedSnackbar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "Task deleted successfully!",
        icon = Icons.Filled.Delete
    )
}
