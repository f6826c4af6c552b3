/*
 * Shows a fixed success snackbar with an add-task icon; it is declared suspend, so callers need a
 * coroutine or another suspend function.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddTask

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun showTaskAddedMessage(
    it: SnackBarViewModel
) {
    it.show(
        "Task Added successfully!",
        icon = Icons.Filled.AddTask
    )
}
