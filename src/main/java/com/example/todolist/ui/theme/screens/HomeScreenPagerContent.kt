/*
 * Renders one page of a task pager. Page 1 lists the completed tasks and any other page lists the
 * uncompleted ones, both filtered from the shared home UI state. The constructor takes the
 * caller's states and collaborators. invoke wires the list's sync, toggle and delete callbacks to
 * the view model, launching toggle and delete as coroutines in the given scope. Edit clicks and
 * the add/edit dialog share the caller's isEditState, taskState and showDialogState with the
 * page's own title and description fields. Confirming hides the dialog, launches an add or update
 * effect, and clears the fields.
 */
package com.example.todolist.ui.theme.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.HomeUiState
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import com.example.todolist.utils.AddTaskDialog
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every MutableState here belongs to the caller and is only written here, so pages rendered from
 * one instance see the same dialog, edit and selected-task flags.
 */
class HomeScreenPagerContent(
    private val isEditState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val userAccountState: State<AuthenticatedUserData?>,
    private val homeScreenViewModel: HomeScreenViewModel,
    private val context: Context,
    private val isConnected: Boolean,
    private val pagerState: PagerState,
    private val homeUiState: State<HomeUiState>,
    private val onClick: () -> Unit,
    private val taskState: MutableState<TaskUiState?>,
    private val showDialogState: MutableState<Boolean>
) {
    /**
     * The page index alone picks the filtered list, the empty flag and the label, each through the
     * same page == 1 test.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {

        // Remembered inside this composable, so each page composition keeps its own title and
        // description. onEditClick seeds them, and dismiss or confirm resets them to empty.
        val title = remember { mutableStateOf("") }
        val description = remember { mutableStateOf("") }

        // Tasks are nullable, and a null entry matches neither filter, so it shows on no page. For
        // example, [done, null, open] yields one completed and one uncompleted task.
        val completedTasks = homeUiState.value.tasks.filter { it?.isCompleted == true }
        val uncompletedTasks = homeUiState.value.tasks.filter { it?.isCompleted == false }

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The callbacks are remembered with the values they capture as keys, so TasksList
                // gets the same lambda instances until one of those values changes.
                TasksList(
                    tasksList = if (page == 1) completedTasks else uncompletedTasks,
                    onSyncClick = remember(homeScreenViewModel, userAccountState, context, isConnected) {
                        { task ->
                            val user = userAccountState.value!!
                            // Syncing reads the signed-in user just above; the sync button shows
                            // only for a signed-in user. Any message the view model passes back is
                            // shown as a short toast.
                            homeScreenViewModel.updateTask(task, user.userId, {
                                //show toast
                                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                            }, isConnected = isConnected)
                        }
                    },
                    isEmpty = if (page == 1) completedTasks.isEmpty() else uncompletedTasks.isEmpty(),
                    onClick = onClick,
                    onCheckedChange = remember(scope, userAccountState, homeScreenViewModel, context, isConnected) {
                        { task ->
                            scope.launch {
                                // Launched in the caller's scope because the toggle is a
                                // suspending effect, while the list callback itself is a plain
                                // lambda.
                                toggleTaskCompletion(
                                    task,
                                    homeScreenViewModel,
                                    isConnected,
                                    userAccountState,
                                    context
                                )
                            }
                        }
                    },
                    label = if (page == 1) "Completed" else "Uncompleted",
                    onEditClick = remember(isEditState) {
                        { task ->
                            isEditState.value = true
                            //set the task
                            taskState.value = task
                            //show dialog
                            showDialogState.value = true
                            //set the title and description
                            title.value = task.title
                            // isEditState is set before the dialog opens, so the dialog shows in
                            // edit mode with the chosen task's title and description filled in.
                            description.value = task.description
                        }
                    },
                    onDeleteClick = remember(scope, userAccountState, homeScreenViewModel, context, isConnected) {
                        { task ->
                            scope.launch {
                                // Deletion runs the same way as toggling: a coroutine in the
                                // caller's scope, passed the connectivity flag, the user state and
                                // the context.
                                deleteSelectedTask(
                                    homeScreenViewModel,
                                    task,
                                    isConnected,
                                    userAccountState,
                                    context
                                )
                            }
                        }
                    },
                    userAccount = userAccountState.value
                )
            }
        }

        // Dialog for adding/editing tasks
        if (showDialogState.value) {
            // Despite its name, this holds the edit flag, which becomes isEdit for the dialog.
            val isDialogOpen = isEditState.value
            AddTaskDialog(
                title = title.value,
                isEdit = isDialogOpen,
                task = taskState.value,
                onTitleChange = remember { { newTitle -> title.value = newTitle } },
                description = description.value,
                onDescriptionChange = remember { { newDescription -> description.value = newDescription } },
                onDismiss = remember {
                    {
                        // Dismissing only hides the dialog and clears the text fields. isEditState
                        // and taskState keep their values.
                        showDialogState.value = false
                        title.value = ""
                        description.value = ""
                    }
                },
                onConfirm = remember(
                    isEditState,
                    scope,
                    userAccountState,
                    homeScreenViewModel,
                    context,
                    isConnected,
                    pagerState
                ) {
                    { task ->
                        showDialogState.value = false

                        // The flag is read when confirm fires. False launches an add and true
                        // launches an update, both passed the task that the dialog hands to
                        // onConfirm.
                        if (!isEditState.value) {
                            scope.launch {
                                // Only the add effect receives pagerState, which no other path
                                // here is given.
                                addTaskEffect(
                                    homeScreenViewModel,
                                    task,
                                    isConnected,
                                    pagerState,
                                    userAccountState,
                                    context
                                )
                            }
                        } else {
                            scope.launch {
                                // The update effect gets the same arguments as the add effect
                                // except pagerState.
                                updateTaskEffect(
                                    homeScreenViewModel,
                                    task,
                                    isConnected,
                                    userAccountState,
                                    context
                                )
                            }
                        }

                        //reset everything
                        title.value = ""
                        // The fields are cleared right after the launch, before the coroutine has
                        // to run. The effect uses the task passed to onConfirm, not these fields.
                        description.value = ""

                    }
                },
            )
        }
    }
}
