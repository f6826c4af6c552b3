/*
 * Deletes a collab task through CollaborationViewModel and turns the two callbacks passed to
 * deleteTask into snackbar messages using the show helpers below.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.runtime.State

import com.example.todolist.data.CollabTask
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun deleteTaskWithFeedback(
    collaborationViewModel: CollaborationViewModel,
    task: CollabTask,
    collabsState: State<CollabsState>,
    userAccountState: State<AuthenticatedUserData?>,
    scope: CoroutineScope,
    snackBarViewModel: SnackBarViewModel,
) {
    // Both values are force-unwrapped, so calling this with no current collab or no signed-in user
    // throws a NullPointerException before deleteTask runs.
    val currentCollab = collabsState.value.currentCollab!!
    val data = userAccountState.value!!
    collaborationViewModel.deleteTask(
        data,
        task,
        currentCollab,
        {
            // The callbacks are plain lambdas, so each launches in the given scope to call the
            // suspending snackbar helpers.
            scope.launch {
                showNoInternetMessage(snackBarViewModel)
            }
        },
        { errorMessage ->
            scope.launch {
                showErrorMessage(snackBarViewModel, errorMessage)
            }
        }
    )
}
