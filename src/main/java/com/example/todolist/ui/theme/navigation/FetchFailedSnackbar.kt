/*
 * Wraps one suspend call that shows fixed fetch-failure text with the filled Error icon, leaving
 * the duration to show's default.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

class FetchFailedSnackbar(private val snackBarViewModel: SnackBarViewModel) {

    suspend operator fun invoke() {
        snackBarViewModel.show("Failed to fetch your taskz", icon = Icons.Filled.Error)
    }
}
