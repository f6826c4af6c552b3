/*
 * Suspends while the snackbar view model shows a fixed history-cleared message with the clear-all
 * icon.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ClearAll

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

suspend fun showHistoryClearedSnackBar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "History cleared successfully",
        icon = Icons.Filled.ClearAll
    )
}
