package com.example.todolist.ui.theme.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Fields pass to HomeScreen by position. Reordering them still compiles when
 * types match, as with the two () -> Unit callbacks, but swaps the arguments.
 */
internal class HomeScreenRestart(
	private val navHostController: NavHostController,
	private val snackBarHost: SnackbarHostState,
	private val snackBarScope: CoroutineScope,
	private val onClick: () -> Unit,
	private val viewModel: HomeScreenViewModel,
	private val userAccountViewModel: UserAccountViewModel?,
	private val onGFCClicked: () -> Unit,
	private val hasInternet: Boolean,
) {
	// Restart lambda: runs the composable again with the captured arguments
	@Composable
	operator fun invoke(): Unit = HomeScreen(
		navHostController,
		snackBarHost,
		snackBarScope,
		onClick,
		viewModel,
		userAccountViewModel!!,
		onGFCClicked,
		hasInternet
	)
}
