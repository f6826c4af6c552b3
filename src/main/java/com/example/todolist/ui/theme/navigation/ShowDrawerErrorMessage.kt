/*
 * Shows a caller-supplied message with the filled Error icon and an explicit duration of 3000L.
 * Because invoke suspends, it has to run inside a coroutine.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

class ShowDrawerErrorMessage(
    private val snackBarViewModel: SnackBarViewModel,
    private val message: String
) {

    suspend operator fun invoke() {
        snackBarViewModel.show(message, duration = 3000L, icon = Icons.Filled.Error)
    }
}
