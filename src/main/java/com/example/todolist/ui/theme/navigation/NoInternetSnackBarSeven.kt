/*
 * Sends the same no-internet message and WifiOff icon as noInternetSnackBar to the given snack bar
 * view model.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun noInternetSnackBarSeven(model: SnackBarViewModel) {
    model.show(
        message = "No internet connection",
        icon = Icons.Filled.WifiOff
    )
}
