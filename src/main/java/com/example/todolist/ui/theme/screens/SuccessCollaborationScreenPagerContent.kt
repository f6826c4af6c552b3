/*
 * Renders one pager page of the current collaboration's tasks and sends the list's actions to
 * CollaborationViewModel, reporting results through SnackBarViewModel. On each recomposition the
 * completed and uncompleted lists are read from collabsState, and the page index picks which one
 * is shown and how it is labelled. Toggle and edit first check isConnected and show an offline
 * message when it is false. The add-task dialog follows the shared showDialogState, so whoever
 * else holds that state can open it, and two remembered text states hold the dialog's fields until
 * it closes.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.example.todolist.data.CollabTask
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.utils.AddCollabTaskDialog
import com.google.accompanist.pager.PagerScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One page of the collaboration pager: page 1 lists the completed tasks, any other page the
 * uncompleted ones. Also shows the "add task" dialog while it is open.
 */
internal class SuccessCollaborationScreenPagerContent(
    private val collaborationViewModel: CollaborationViewModel,
    private val userAccountState: State<AuthenticatedUserData?>,
    private val collabsState: State<CollabsState>,
    private val scope: CoroutineScope,
    private val snackBarViewModel: SnackBarViewModel,
    private val isConnected: Boolean,
    private val showDialogState: MutableState<Boolean>,
) {
    /**
     * As an operator, an instance is called like a composable function, for example
     * content(pagerScope, page), from inside the pager's page lambda.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Remembered so the dialog's title (first) and body text (second) survive recompositions
        // while the user types; each page call keeps its own pair.
        val firstTextState = remember { mutableStateOf("") }
        val secondTextState = remember { mutableStateOf("") }
        // A null currentCollab gives empty lists, so the page shows its empty state instead of
        // failing before any collaboration is loaded.
        val completedTasks =
            collabsState.value.currentCollab?.completedTasks ?: emptyList()
        val uncompletedTasks =
            collabsState.value.currentCollab?.tasks ?: emptyList()
        Box {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val userAccount = userAccountState.value
                // Only page 1 shows completed tasks; every other index, including 0, shows
                // uncompleted ones. For example page 0 gets the uncompleted list with the label
                // "Uncompleted" and isEmpty taken from that list.
                val shownTasks = if (page == 1) completedTasks else uncompletedTasks
                CollaborationTasksList(
                    completedTasks = completedTasks,
                    uncompletedTasks = uncompletedTasks,
                    collaborationViewModel = collaborationViewModel,
                    label = if (page == 1) "Completed" else "Uncompleted",
                    onDeleteClick = { task: CollabTask ->
                        scope.launch { deleteTaskWithFeedback(collaborationViewModel, task, collabsState, userAccountState, scope, snackBarViewModel) }
                    },
                    isEmpty = if (page == 1) completedTasks.isEmpty() else uncompletedTasks.isEmpty(),
                    onClick = {},
                    tasksList = shownTasks,
                    // Toggles a task between the completed and the uncompleted list
                    onCheckedChange = { task: CollabTask ->
                        if (isConnected) {
                            // The direction is decided by which list currently holds the task,
                            // compared with contains (equals). A task found in neither list, for
                            // instance after the lists changed, is ignored.
                            if (completedTasks.contains(task)) {
                                // Requires a current collaboration and a signed-in user at click
                                // time; the !! operators throw if either is null.
                                val collaboration = collabsState.value.currentCollab!!
                                collaborationViewModel.uncompleteTask(
                                    userAccountState.value!!,
                                    collaboration.id,
                                    task,
                                    { message: String ->
                                        scope.launch { snackBarViewModel.show(message) }
                                        // The lambda's last expression would otherwise be the Job
                                        // returned by launch, so Unit is returned explicitly.
                                        Unit
                                    },
                                    {
                                        // The success callback only reports; the lists themselves
                                        // refresh through collabsState.
                                        scope.launch {
                                            snackBarViewModel.show("Task marked as uncompleted")
                                        }
                                        Unit
                                    }
                                )
                            } else if (uncompletedTasks.contains(task)) {
                                // Same precondition as the uncomplete branch: the collaboration
                                // and the user must both be non-null when the box is clicked.
                                val collaboration = collabsState.value.currentCollab!!
                                collaborationViewModel.completeTask(
                                    userAccountState.value!!,
                                    collaboration.id,
                                    task,
                                    { message: String ->
                                        scope.launch { snackBarViewModel.show(message) }
                                        Unit
                                    },
                                    {
                                        scope.launch {
                                            // This message is shown only after the view model
                                            // reports success, not when the click happens.
                                            snackBarViewModel.show("Task marked as completed")
                                        }
                                        Unit
                                    }
                                )
                            }
                        } else {
                            // Without a connection no view-model call is made, so the task keeps
                            // its state.
                            scope.launch { snackBarViewModel.show("You are offline. Possible actions are: - Loading tasks from cache") }
                        }
                        Unit
                    },
                    onSyncClick = { task: CollabTask -> },
                    onEditClick = { task: CollabTask ->
                        if (isConnected) {
                            // Both values are read when the coroutine starts, so selectTask gets a
                            // snapshot of the collaboration state and user as they were at that
                            // moment.
                            scope.launch {
                                val collabsValue = collabsState.value
                                val user = userAccountState.value!!
                                collaborationViewModel.selectTask(
                                    task = task,
                                    collabsState = collabsValue,
                                    userAccount = user,
                                    successCallback = {
                                        Unit
                                    },
                                    onFailureCallback = { msg: String ->
                                        scope.launch {
                                            // Only failures reach the user; the success callback
                                            // above does nothing visible.
                                            snackBarViewModel.show(msg)
                                        }
                                        Unit
                                    }
                                )
                            }
                        } else {
                            // Editing is blocked in the same way as toggling when offline, using
                            // the same message.
                            scope.launch { snackBarViewModel.show("You are offline. Possible actions are: - Loading tasks from cache") }
                        }
                        Unit
                    },
                    userAccount = userAccount
                )
            }
        }
        // Reading showDialogState here makes this composable recompose when any holder of the
        // state opens or closes the dialog. The dialog sits outside the Box, so it is composed
        // even while the list is empty.
        if (showDialogState.value) {
            // Adding replaces the task's creator (assignedTo) with the current user's id, username and
            // picture; each may be null if no user is signed in. The dialog closes and its fields
            // clear as soon as addTask is called, without waiting for the success or failure
            // callback.
            AddCollabTaskDialog(
                title = firstTextState.value,
                textFieldText = secondTextState.value,
                personalTaskState = false,
                onFirstFieldChange = { firstTextState.value = it },
                onSecondFieldChange = { secondTextState.value = it },
                onDismiss = {
                    showDialogState.value = false
                    firstTextState.value = ""
                    secondTextState.value = ""
                },  // Dismiss the dialog
                owner = userAccountState.value!!,
                onAddTask = {
                    val updatedTask = it.copy(
                        assignedTo = mapOf(
                            "id" to userAccountState.value?.userId,
                            "username" to userAccountState.value?.username,
                            "profilePic" to userAccountState.value?.profilePictureUrl
                        )
                    )
                    collaborationViewModel.addTask(
                        taskItem = updatedTask,
                        collaboration = collabsState.value.currentCollab!!,
                        successCallback = {
                            scope.launch {
                                // The snackbar is shown from a new coroutine on scope, so the
                                // callback returns at once.
                                snackBarViewModel.show(
                                    "Task added successfully"
                                )
                            }
                            Unit
                        },
                        onFailureCallback = {
                            scope.launch {
                                // The failure value is put into the text as it comes, so the user
                                // sees "Failed to add task: " followed by whatever the view model
                                // passed.
                                snackBarViewModel.show(
                                    "Failed to add task: $it"
                                )
                            }
                        }
                    )
                    showDialogState.value = false
                    firstTextState.value = ""
                    secondTextState.value = ""
                }
            )
        }
    }
}
