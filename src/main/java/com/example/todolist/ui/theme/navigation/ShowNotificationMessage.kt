/*
 * Shows a caller-supplied message with the filled Notifications icon. Unlike the error variants it
 * passes no duration, so show's default length applies.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

class ShowNotificationMessage(
    private val snackBarViewModel: SnackBarViewModel,
    private val message: String
) {

    suspend operator fun invoke() {
        snackBarViewModel.show(message, icon = Icons.Filled.Notifications)
    }
}
