/*
 * Holds one snackbar's text, a duration that defaults to 3000, and an icon that defaults to the
 * filled notifications bell.
 */
package com.example.todolist.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.ui.graphics.vector.ImageVector

data class SnackbarMessage(
    val message: String = "",
    val duration: Long = 3000,
    val icon: ImageVector = Icons.Filled.Notifications
)
