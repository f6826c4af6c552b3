/*
 * Sends a fixed generic error message with the Error icon to the snack bar view model's show.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun errorSnackBar(model: SnackBarViewModel) {
    model.show(
        message = "Something went error",
        icon = Icons.Filled.Error
    )
}
