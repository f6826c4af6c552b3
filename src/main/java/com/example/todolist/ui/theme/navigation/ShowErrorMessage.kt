/*
 * Shows the message given at construction with the filled Error icon and duration 3000L. It is
 * called as ShowErrorMessage(viewModel, message)() from within a coroutine.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

class ShowErrorMessage(
    private val snackBarViewModel: SnackBarViewModel,
    private val message: String
) {

    suspend operator fun invoke() {
        snackBarViewModel.show(message, duration = 3000L, icon = Icons.Filled.Error)
    }
}
