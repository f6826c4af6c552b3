/*
 * Passes a fixed member-promoted message and the DoneAll icon to the snack bar view model's show
 * call.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun memberPromotedSnackBar(model: SnackBarViewModel) {
    model.show(
        message = "Member promoted successfully",
        icon = Icons.Filled.DoneAll
    )
}
