package com.example.todolist.ui.theme.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every argument of one call so the same call can be repeated. Fields pass to
 * restartHomeScreenContent by position, so their order must match that function's parameters. The
 * composer and int come with each invocation.
 */
internal class HomeScreenLambda1(
	private val title: String?,
	private val items: List<String>,
	private val oldSnackbarSeed: Long,
	private val homeViewModel: HomeScreenViewModel,
	private val currentUser: AuthenticatedUserData?,
	private val uiScope: CoroutineScope,
	private val hasInternet: Boolean,
	private val onDeletedMessage: () -> Unit,
	private val snack: SnackbarHostState,
	private val oldSnackbarSeed1: CoroutineScope,
	private val Modifier: Modifier?,
	private val `$changed`: Int,
	private val `$changed1`: Int,
	private val `$default`: Int
) : Function2<Composer?, Int, Unit> {
	// Restart lambda: runs the composable again with the captured arguments
	override fun invoke(p0: Composer?, p1: Int): Unit = restartHomeScreenContent(
		title,
		items,
		oldSnackbarSeed,
		homeViewModel,
		currentUser,
		uiScope,
		hasInternet,
		onDeletedMessage,
		snack,
		oldSnackbarSeed1,
		Modifier,
		`$changed`,
		`$changed1`,
		`$default`,
		p0,
		p1
	)
}
