/*
 * Flips a task's completion flag and saves the result. For a signed-in user it goes to updateTask
 * with the user id and connection flag, and any duplicate message shows as a long Toast; otherwise
 * it goes to updateOfflineTask.
 */
package com.example.todolist.ui.theme.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState

internal suspend fun toggleTaskCompletion(
	task: TaskUiState,
	homeScreenViewModel: HomeScreenViewModel,
	isConnected: Boolean,
	userAccount: State<AuthenticatedUserData?>,
	context: Context
) {
	if (userAccount.value != null) {
		// copy leaves the given task unchanged: if isCompleted is false, only updatedTask has
		// true.
		val updatedTask = task.copy(isCompleted = !task.isCompleted)
		homeScreenViewModel.updateTask(
			task = updatedTask,
			userId = userAccount.value!!.userId,
			onDuplicateFound = { message ->
				Toast.makeText(context, message, Toast.LENGTH_LONG).show()
			},
			isConnected = isConnected
		)
	} else {
		// No signed-in user: update the task locally
		val updatedTask = task.copy(isCompleted = !task.isCompleted)
		homeScreenViewModel.updateOfflineTask(updatedTask)
	}
}
