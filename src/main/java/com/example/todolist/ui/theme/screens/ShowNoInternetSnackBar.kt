/*
 * Shows a "No Internet Connection" snackbar with the Wi-Fi-off icon through
 * SnackBarViewModel.show. It can be used as a suspend function object taking a CoroutineScope, or
 * through the top-level suspend function, and both send identical arguments.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

import kotlinx.coroutines.CoroutineScope

private class ShowNoInternetSnackBar(
    private val model: SnackBarViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is ignored, and the call runs in whichever coroutine invokes this
     * object.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.show(
            message = "No Internet Connection",
            icon = Icons.Filled.WifiOff
        )
    }
}


suspend fun showNoInternetSnackbar(snackBarViewModel: SnackBarViewModel) {
    snackBarViewModel.show(
        message = "No Internet Connection",
        icon = Icons.Filled.WifiOff
    )
}
