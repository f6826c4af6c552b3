/*
 * Lays out the main screen as a Material3 Scaffold whose top bar, snack bar host, centered
 * floating slot and body are each filled by a helper built from the constructor's values. The top
 * bar and the navigation graph receive the same State and MutableState objects, such as the dialog
 * flags, the start flag, the connection state and the collaborations. A value written through
 * either one is therefore what the other reads. Snack bar output reaches the screen two ways:
 * snackBarHostState feeds the host slot, while the view model's message and visibility states
 * drive the floating slot.
 */
package com.example.todolist.ui.theme.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.DrawerState
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.example.todolist.notifications.TasksNotificationsManager
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.presentation.sign_in.SignInState
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.SyncState
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import com.example.todolist.utils.SnackbarMessage

import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references from the caller and keeps no state of its own. Each flag, view model and
 * controller is passed on as the same object, so changes made through the top bar or the
 * navigation graph land in the caller's state.
 */
class NavigationScaffold(
    private val currentRoute: String?,
    private val context: Context,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val showOperationsDialog: MutableState<Boolean>,
    private val showProfileDialog: MutableState<Boolean>,
    private val homeViewModel: HomeScreenViewModel,
    private val userAccount: State<AuthenticatedUserData?>,
    private val snackBarViewModel: SnackBarViewModel,
    private val isConnected: State<Boolean>,
    private val start: MutableState<Boolean>,
    private val state: State<SignInState>,
    private val collabs: State<CollabsState>,
    private val showMembersDialog: MutableState<Boolean>,
    private val appSyncState: State<SyncState>,
    private val showNotSignedInDialog: MutableState<Boolean>,
    private val snackBarHostState: SnackbarHostState,
    private val snackBarState: State<SnackbarMessage>,
    private val snackBarIsVisible: State<Boolean>,
    private val modifier: Modifier,
    private val navHostController: NavHostController,
    private val notificationsManager: TasksNotificationsManager,
    private val viewModel: UserAccountViewModel,
    private val collabsViewModel: CollaborationViewModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    /**
     * Must be called from composition, written as NavigationScaffold(...)(). Each slot lambda
     * constructs its helper and calls it at once with (), so a new helper is built whenever
     * Scaffold recomposes that slot.
     */
    @Composable
    operator fun invoke() {
        // The floating slot is centered by FabPosition.Center and shows the view model's snack bar
        // message rather than an action button. It is separate from the host slot tied to
        // snackBarHostState. The content lambda passes Scaffold's paddingValues on as
        // innerPadding. These values account for the space the top bar takes, so dropping them
        // leaves the navigation graph with no measure of that space.
        Scaffold(
            topBar = {
                TopBarContent(
                    currentRoute,
                    context,
                    scope,
                    drawerState,
                    showOperationsDialog,
                    showProfileDialog,
                    homeViewModel,
                    userAccount,
                    snackBarViewModel,
                    isConnected,
                    start,
                    state,
                    collabs,
                    showMembersDialog,
                    appSyncState,
                    showNotSignedInDialog
                )()
            },
            snackbarHost = {
                SnackbarHostContent(
                    snackBarHostState
                )()
            },
            floatingActionButton = {
                SnackbarNotificationContent(
                    snackBarViewModel,
                    snackBarState,
                    snackBarIsVisible
                )()
            },
            floatingActionButtonPosition = FabPosition.Center,
            content = { paddingValues ->
                NavigationGraphContent(
                    modifier = modifier,
                    navHostController = navHostController,
                    isConnected = isConnected,
                    scope = scope,
                    notificationsManager = notificationsManager,
                    homeViewModel = homeViewModel,
                    userAccountViewModel = viewModel,
                    showNotSignedInDialog = showNotSignedInDialog,
                    snackBarViewModel = snackBarViewModel,
                    collabsViewModel = collabsViewModel,
                    startState = start,
                    showProfileDialog = showProfileDialog,
                    userAccount = userAccount,
                    launcher = launcher,
                    collabs = collabs,
                    showMembersDialog = showMembersDialog,
                    showOperationsDialog = showOperationsDialog,
                    snackBarHostState = snackBarHostState,
                    innerPadding = paddingValues
                )
            }
        )
    }
}
