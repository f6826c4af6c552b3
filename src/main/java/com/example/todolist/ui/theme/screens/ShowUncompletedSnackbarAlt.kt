/*
 * Shows a snackbar saying the given task is uncompleted, with its title in quotes.
 */
package com.example.todolist.ui.theme.screens

import com.example.todolist.data.CollabTask
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * No icon argument is passed.
 */
suspend fun showUncompletedSnackbarAlt(snackBarViewModel: SnackBarViewModel, task: CollabTask) {
    snackBarViewModel.show(
        message = "\"${task.title}\" uncompleted"
    )
}
