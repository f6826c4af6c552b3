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
internal class HomeScreenLambda6(
	private val `$taskToSchedule`: NavHostController,
	private val CoroutineScope: SnackbarHostState,
	private val `$taskToEdit`: CoroutineScope,
	private val oldSnackbarSeed: () -> Unit,
	private val Modifier: HomeScreenViewModel,
	private val `$onSignInClick`: UserAccountViewModel?,
	private val `$onSignUpClick`: () -> Unit,
	private val hasInternet: Boolean,
	private val `$showSettings`: Int
) {
	// Restart lambda: runs the composable again with the captured arguments
	@Composable
	operator fun invoke(): Unit = HomeScreen(
		`$taskToSchedule`,
		CoroutineScope,
		`$taskToEdit`,
		oldSnackbarSeed,
		Modifier,
		`$onSignInClick`!!,
		`$onSignUpClick`,
		hasInternet
	)
}
