/*
 * Two suspend functions here each pass the same no-internet message and WifiOff icon to show on
 * the given view model.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun noInternetSnackBar(model: SnackBarViewModel) {
    model.show(
        message = "No internet connection",
        icon = Icons.Filled.WifiOff
    )
}


/**
 * Does the same as noInternetSnackBar under a different name.
 */
suspend fun ShowNoInternet(snackBarModel: SnackBarViewModel) {
    snackBarModel.show(
        message = "No internet connection",
        icon = Icons.Filled.WifiOff,
    )
}
