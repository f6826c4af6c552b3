/*
 * Hands a caller-supplied error text, with the Error icon, to the snack bar view model's show.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * userMessage is passed through as given.
 */
suspend fun errorMessageSnackBar(model: SnackBarViewModel, userMessage: String) {
    model.show(
        message = userMessage,
        icon = Icons.Filled.Error
    )
}
