package com.example.todolist.ui.theme.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.TaskUiState

/**
 * Four fields share the type (TaskUiState) -> Unit and pass to TodoCard by position. A
 * reordering compiles but wires the wrong callback. The task and user may be null.
 */
internal class HomeScreenLambda9(
	private val `$taskToEdit`: () -> Unit,
	private val `$taskToReschedule`: AuthenticatedUserData?,
	private val `$onSignUpClick`: TaskUiState?,
	private val `$onSignInClick`: (TaskUiState) -> Unit,
	private val Modifier: (TaskUiState) -> Unit,
	private val `$showSettings`: (TaskUiState) -> Unit,
	private val `$taskToSchedule`: (TaskUiState) -> Unit,
	private val oldSnackbarSeed: Modifier?,
	private val oldSnackbarSeed1: Int,
	private val `$changed`: Int
) {
	// Restart lambda: runs the composable again with the captured arguments
	@Composable
	operator fun invoke(): Unit = TodoCard(
		`$taskToEdit`,
		`$taskToReschedule`,
		`$onSignUpClick`!!,
		`$onSignInClick`,
		{ Modifier(`$onSignUpClick`!!) },
		`$showSettings`,
		`$taskToSchedule`,
		oldSnackbarSeed ?: androidx.compose.ui.Modifier
	)
}
