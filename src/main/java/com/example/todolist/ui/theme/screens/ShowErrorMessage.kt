/*
 * Shows a snackbar with an error icon that prefixes the given text, so "timeout" becomes
 * "Something went wrong: timeout".
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun showErrorMessage(
    it: SnackBarViewModel,
    errorMessage: String
) {
    it.show(
        "Something went wrong: $errorMessage",
        icon = Icons.Filled.Error
    )
}
