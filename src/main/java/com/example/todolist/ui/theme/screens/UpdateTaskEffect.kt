/*
 * Saves edits to an existing task through the view model, choosing the account-bound update with
 * the connectivity flag when a user is signed in and the offline update otherwise; the pager is
 * not moved.
 */
package com.example.todolist.ui.theme.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState

suspend fun updateTaskEffect(
    homeScreenViewModel: HomeScreenViewModel,
    taskUiState: TaskUiState,
    isConnected: Boolean,
    userAccountDelegate: State<AuthenticatedUserData?>,
    context: Context
) {
    // Without a signed-in account the offline variant is used
    if (userAccountDelegate.value != null) {
        homeScreenViewModel.updateTask(taskUiState,
            userAccountDelegate.value!!.userId, {
                // Messages from the view model appear as long toasts.
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }, isConnected)
    } else {
        homeScreenViewModel.updateOfflineTask(taskUiState)
    }
}
