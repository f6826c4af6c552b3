/*
 * Deletes one task, choosing the path by sign-in state: with a signed-in user it deletes through
 * deleteTask under that user's id and shows any duplicate message as a long Toast.
 */
package com.example.todolist.ui.theme.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState

internal suspend fun deleteSelectedTask(
	homeScreenViewModel: HomeScreenViewModel,
	task: TaskUiState,
	isConnected: Boolean,
	userAccount: State<AuthenticatedUserData?>,
	context: Context
) {
	if (userAccount.value != null) {
		homeScreenViewModel.deleteTask(
			task = task,
			userId = userAccount.value!!.userId,
			onDuplicateFound = { message ->
				Toast.makeText(context, message, Toast.LENGTH_LONG).show()
			},
			isConnected = isConnected
		)
	} else {
		// With no signed-in user, the task is removed through the offline path instead.
		homeScreenViewModel.deleteOfflineTask(task)
	}
}
