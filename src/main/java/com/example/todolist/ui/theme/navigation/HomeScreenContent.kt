/*
 * Turns the home destination into a callable object: invoke reads connectivity and forwards the
 * stored navigation controller, snackbar host state, coroutine scope, view models and callbacks to
 * HomeScreen. The class keeps no state of its own. The dialog flag and the connectivity state
 * belong to whoever constructs it, so writes to the flag reach that owner directly.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.todolist.notifications.TasksNotificationsManager
import com.example.todolist.ui.theme.screens.HomeScreen
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel

import kotlinx.coroutines.CoroutineScope

class HomeScreenContent(
    private val navHostController: NavHostController,
    private val snackBarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val notificationsManager: TasksNotificationsManager,
    private val homeViewModel: HomeScreenViewModel,
    private val viewModel: UserAccountViewModel,
    private val showNotSignedInDialog: MutableState<Boolean>,
    private val isConnected: State<Boolean>
) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // The value is read here rather than passing the State itself, so HomeScreen gets a plain
        // Boolean while this call still recomposes whenever connectivity changes.
        val connected = isConnected.value
        // groupSummary is wrapped in a lambda, so it runs only when HomeScreen calls it.
        // onGFCClicked only sets the dialog flag; whoever observes that flag shows the dialog.
        HomeScreen(
            navHostController,
            snackBarHostState,
            scope,
            { notificationsManager.groupSummary() },
            homeViewModel,
            viewModel,
            onGFCClicked = { showNotSignedInDialog.value = true },
            isConnected = connected
        )
    }

}
