/*
 * Turns a check-box change on a task into a background toggle of its completion.
 * TaskColumnCheckedChange holds the scope, user, view model, connection flag and context. Each
 * invoke passes these and the task to launchTaskAction, which starts toggleTaskCompletion in that
 * scope and returns at once.
 */
package com.example.todolist.ui.theme.screens

import android.content.Context
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TaskColumnCheckedChange(
	private val scope: CoroutineScope,
	private val userAccount: AuthenticatedUserData?,
	private val homeScreenViewModel: HomeScreenViewModel,
	private val hasInternet: Boolean,
	private val context: Context
) : Function1<TaskUiState, Unit> {
	override fun invoke(task: TaskUiState) {
		launchTaskAction(scope, userAccount, homeScreenViewModel, hasInternet, context, task)
	}
}

// Toggles the task's completion off the UI, as the card's check box asks.
internal fun launchTaskAction(
	scope: CoroutineScope,
	data: AuthenticatedUserData?,
	homeScreenViewModel: HomeScreenViewModel,
	isConnected: Boolean,
	context: Context,
	task: TaskUiState
) {
	// The user is wrapped in a new mutableStateOf because toggleTaskCompletion reads it through
	// State, and that state keeps the captured user.
	scope.launch { toggleTaskCompletion(task, homeScreenViewModel, isConnected, mutableStateOf(data), context) }
}
