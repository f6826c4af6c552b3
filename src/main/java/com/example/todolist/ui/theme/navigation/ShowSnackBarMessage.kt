/*
 * Shows a caller-supplied message with the error icon; whatever text the noInternet parameter
 * holds becomes the message.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

internal suspend fun showSnackBarMessage(snackBarViewModel: SnackBarViewModel, noInternet: String) {
    snackBarViewModel.show(
        message = noInternet,
        icon = Icons.Filled.Error
    )
}
