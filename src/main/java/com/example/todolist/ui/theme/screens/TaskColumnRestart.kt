package com.example.todolist.ui.theme.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every argument of one call so the same call can be repeated. Fields pass to TaskColumn by
 * position, so their order must match that function's parameters.
 */
internal class TaskColumnRestart(
	private val title: String?,
	private val items: List<TaskUiState>,
	private val backgroundColor: Color,
	private val homeViewModel: HomeScreenViewModel,
	private val currentUser: AuthenticatedUserData?,
	private val uiScope: CoroutineScope,
	private val hasInternet: Boolean,
	private val onClick: () -> Unit,
	private val snack: SnackbarHostState,
	private val snackBarScope: CoroutineScope,
	private val modifier: Modifier?
) {
	// Restart lambda: runs the composable again with the captured arguments
	@Composable
	operator fun invoke(): Unit = TaskColumn(
		title ?: "",
		items,
		backgroundColor,
		homeViewModel,
		currentUser,
		uiScope,
		hasInternet,
		onClick,
		snack,
		snackBarScope,
		modifier ?: Modifier
	)
}
