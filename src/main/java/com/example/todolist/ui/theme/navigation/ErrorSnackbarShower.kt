/*
 * Holds one fixed message and sends it to the snackbar view model with the error icon; showError
 * suspends, so it needs a coroutine.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

private class ErrorSnackbarShower(private val snackBarViewModel: SnackBarViewModel,
                                  private val message: String) {
    suspend fun showError() {
        snackBarViewModel.show(
            message = message,
            icon = Icons.Filled.Error
        )
    }

}
