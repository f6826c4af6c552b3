/*
 * Announces that a task was marked uncompleted, naming it by its title.
 */
package com.example.todolist.ui.theme.screens

import com.example.todolist.data.CollabTask
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun showUncompletedSnackbar(snackBarViewModel: SnackBarViewModel, task: CollabTask) {
    // A title Buy milk shows as "Buy milk" uncompleted.
    snackBarViewModel.show(
        message = "\"${task.title}\" uncompleted"
    )
}
