/*
 * Hosts snackbars from the given state but draws each one with an empty composable, so queued
 * snackbars show no visible content.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

class SnackbarHostContent(private val snackBarHostState: SnackbarHostState) {
    @Composable
    operator fun invoke() {
        SnackbarHost(snackBarHostState, snackbar = { })
    }

}
