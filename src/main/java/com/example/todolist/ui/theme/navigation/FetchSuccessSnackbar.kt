/*
 * Wraps one suspend call that shows fixed fetch-success text with the filled DoneAll icon, leaving
 * the duration to show's default.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

class FetchSuccessSnackbar(private val snackBarViewModel: SnackBarViewModel) {

    suspend operator fun invoke() {
        snackBarViewModel.show("Taskz fetched successfully", icon = Icons.Filled.DoneAll)
    }
}
