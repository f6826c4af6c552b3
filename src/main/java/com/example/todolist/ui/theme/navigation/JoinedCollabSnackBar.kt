/*
 * Tells the user a collab join succeeded by passing a fixed message, a done-all icon and a
 * duration of 3000 to the snackbar view model.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun joinedCollabSnackBar(snackBarModel: SnackBarViewModel) {
    snackBarModel.show(
        message = "Joined Collab Successfully",
        icon = Icons.Filled.DoneAll,
        duration = 3000
    )
}
