package com.example.todolist.ui.theme.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.TaskUiState

/**
 * Four fields share the type (TaskUiState) -> Unit and pass to TodoCard by position. A
 * reordering compiles but wires the wrong callback. The task and user may be null.
 */
internal class TodoCardRestart(
	private val onClick: () -> Unit,
	private val userAccount: AuthenticatedUserData?,
	private val task: TaskUiState?,
	private val onSyncClick: (TaskUiState) -> Unit,
	private val onCheckedChange: (TaskUiState) -> Unit,
	private val onEditClick: (TaskUiState) -> Unit,
	private val onDeleteClick: (TaskUiState) -> Unit,
	private val modifier: Modifier?
) {
	// Restart lambda: runs the composable again with the captured arguments
	@Composable
	operator fun invoke(): Unit = TodoCard(
		onClick,
		userAccount,
		task!!,
		onSyncClick,
		{ onCheckedChange(task) },
		onEditClick,
		onDeleteClick,
		modifier ?: Modifier
	)
}
