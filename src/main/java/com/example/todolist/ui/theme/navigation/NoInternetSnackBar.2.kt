package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

/**
 * No duration is passed, so show's default applies, unlike the join message.
 */
suspend fun ShowNoInternet(snackBarModel: SnackBarViewModel) {
    snackBarModel.show(
        message = "No internet connection",
        actionIcon = Icons.Filled.WifiOff,
    )
}
