/*
 * Builds the app's navigation host with three destinations (Start, Home, Collaboration), then
 * composes the profile, sign-in, members and operations dialogs after it. Each dialog shows only
 * while its MutableState flag is true. All state and view models are passed in from the caller, so
 * screens and dialogs share them: screens can raise flags such as showNotSignedInDialog, and the
 * dialogs clear them on dismiss. Network actions in the dialogs read isConnected when clicked. If
 * online they call the view model with failure and success callbacks; if offline they launch a
 * no-internet snackbar on the passed scope.
 */
package com.example.todolist.ui.theme.navigation

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.todolist.data.network.toMemberData
import com.example.todolist.notifications.TasksNotificationsManager
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import com.example.todolist.utils.MembersDialog
import com.example.todolist.utils.ModernProfileDialog
import com.example.todolist.utils.ModernSignInDialog
import com.example.todolist.utils.OperationsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every flag and view model belongs to the caller, so a write here, such as clearing
 * showProfileDialog, is seen by the caller and by every destination that receives the same state.
 */
@Composable
fun NavigationGraphContent(
    innerPadding: PaddingValues,
    modifier: Modifier,
    navHostController: NavHostController,
    isConnected: State<Boolean>,
    scope: CoroutineScope,
    notificationsManager: TasksNotificationsManager,
    homeViewModel: HomeScreenViewModel,
    userAccountViewModel: UserAccountViewModel,
    showNotSignedInDialog: MutableState<Boolean>,
    snackBarViewModel: SnackBarViewModel,
    collabsViewModel: CollaborationViewModel,
    startState: MutableState<Boolean>,
    showProfileDialog: MutableState<Boolean>,
    userAccount: State<AuthenticatedUserData?>,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    collabs: State<CollabsState>,
    showMembersDialog: MutableState<Boolean>,
    showOperationsDialog: MutableState<Boolean>,
    snackBarHostState: SnackbarHostState
) {
    // The start destination must be one of the routes defined in the nav graph.
    NavHost(
        navController = navHostController,
        startDestination = NavRoutes.Start.route,
        modifier = modifier.padding(top = innerPadding.calculateTopPadding())
    ) {
        // The Google button only raises the sign-in dialog flag; the dialog itself is composed
        // below the NavHost.
        composable(NavRoutes.Home.route) {
            // HomeScreenContent returns a destination body, which is invoked right away with this
            // composable's animated scope (this) and its NavBackStackEntry (it).
            HomeScreenContent(
                navHostController = navHostController,
                snackBarHostState = snackBarHostState,
                scope = scope,
                notificationsManager = notificationsManager,
                homeViewModel = homeViewModel,
                viewModel = userAccountViewModel,
                showNotSignedInDialog = showNotSignedInDialog,
                isConnected = isConnected
            )(this, it)
        }

        // The "id" argument must appear as a placeholder in NavRoutes.Collaboration.route.
        composable(
            NavRoutes.Collaboration.route,
            arguments = listOf(navArgument("id") { type = NavType.StringType })
        ) {
            // This screen gets the same collabsViewModel instance that the dialogs below call, so
            // actions taken here and in the dialogs go through one shared view model.
            CollaborationScreenContent(
                snackBarViewModel = snackBarViewModel,
                navHostController = navHostController,
                collabsViewModel = collabsViewModel,
                viewModel = userAccountViewModel,
                isConnected = isConnected
            )(this, it)
        }

        // Start is the start destination; the splash clears startState when it ends so the
        // caller can tell the start screen was passed.
        composable(NavRoutes.Start.route) {
            // The splash receives the startState holder itself, not its value, so it can write the
            // flag back.
            SplashScreenContent(
                homeViewModel = homeViewModel,
                viewModel = userAccountViewModel,
                start = startState,
                navHostController = navHostController,
                isConnected = isConnected
            )(this, it)
        }
    }

    // These dialogs are composed after the NavHost, so they draw over whichever destination is
    // current.
    if (showProfileDialog.value) {
        // A missing account gives an empty username and email instead of throwing, so this dialog
        // can open while userAccount is null.
        ModernProfileDialog(
            username = userAccount.value?.username ?: "",
            email = userAccount.value?.email ?: "",
            onDismiss = { showProfileDialog.value = false },
            onSignOut = {
                scope.launch {
                   // signOutUser runs inside scope.launch, so the click handler returns at once.
                   // It receives the nav controller, every view model and the dialog flag, so
                   // anything it changes is shared with this graph.
                   signOutUser(
                       navHostController = navHostController,
                       viewModel = userAccountViewModel,
                       collabsViewModel = collabsViewModel,
                       homeViewModel = homeViewModel,
                       snackBarViewModel = snackBarViewModel,
                       scope = scope,
                       userAccount = userAccount,
                       showProfileDialog = showProfileDialog
                   )
                }
            }
        )
    }
    if (showNotSignedInDialog.value) {
        // Here the flag is cleared only by onDismiss; on the online path, launchSignIn receives
        // the flag together with the launcher passed in by the caller.
        ModernSignInDialog(
            onSignIn = {
                if (isConnected.value) {
                    scope.launch {
                        launchSignIn(
                            viewModel = userAccountViewModel,
                            launcher = launcher,
                            showNotSignedInDialog = showNotSignedInDialog
                        )
                    }
                }
                else {
                    // An offline click leaves the sign-in dialog open and only shows a snackbar.
                    scope.launch { showNoInternetSnackBar(snackBarViewModel) }
                }
            },
            onDismiss = { showNotSignedInDialog.value = false }
        )
    }
    // While this flag is true, both collabs.value.currentCollab and userAccount.value must be
    // non-null; otherwise the !! operators throw NullPointerException during composition.
    if (showMembersDialog.value) {
        MembersDialog(
            members = collabs.value.currentCollab!!.members,
            me = userAccount.value!!.toMemberData(),
            admins = collabs.value.currentCollab!!.admins,
            promoteUser = { id, username ->
                if (isConnected.value) {
                    // The first callback receives a value and shows it as an error snackbar; the
                    // second confirms the promotion.
                    collabsViewModel.promoteUser(
                        userAccount.value,
                        id,
                        username,
                        collabs.value.currentCollab!!,
                        { scope.launch { showErrorSnackBar(snackBarViewModel, it) } },
                        { scope.launch { memberPromotedSnackBar(snackBarViewModel) } }
                    )
                }
                else {
                    // Whether the user is online or offline, the line after this branch closes the
                    // dialog.
                    scope.launch { showNoInternetSnackBar(snackBarViewModel) }
                }
                showMembersDialog.value = false
            },
            removeMember = { id, username ->
                if (isConnected.value) {
                    // Unlike promote and exit, remove does not reset showMembersDialog, so the
                    // dialog stays open after a member is removed.
                    collabsViewModel.removeMember(
                        userAccount.value,
                        id,
                        username,
                        collabs.value.currentCollab!!,
                        { scope.launch { showNoInternetSnackBar(snackBarViewModel) } },
                        { scope.launch { collabmateRemovedSnackBar(snackBarViewModel) } }
                    )
                }
                else {
                    scope.launch { showNoInternetSnackBar(snackBarViewModel) }
                }
            },
            onDismiss = {
                showMembersDialog.value = false
            },
            onExit = {
                if (isConnected.value) {
                    // On success the app navigates to Home. Because navigate is called without
                    // popUpTo, the collaboration destination stays on the back stack.
                    collabsViewModel.exitCollab(
                        userAccount.value,
                        collabs.value.currentCollab!!,
                        {
                            scope.launch {
                                showErrorSnackBar(snackBarViewModel, it)
                            }
                        },
                        { navHostController.navigate(NavRoutes.Home.route) }
                    )
                }
                else {
                    scope.launch { showNoInternetSnackBar(snackBarViewModel) }
                }
                showMembersDialog.value = false
            }
        )
    }
    // amIAdmin reads currentCollab with a safe call, but operations reads it with !! just below,
    // so this flag must only be set while a collaboration is loaded.
    if (showOperationsDialog.value) {
        // Only admins of the current collaboration may manage its operations
        val amIAdmin = collabs.value.currentCollab?.admins?.contains(userAccount.value?.toMemberData()) ?: false
        // amIAdmin is true only when admins holds an element equal to the account's toMemberData()
        // result. With no current collaboration, the Elvis fallback makes it false.
        OperationsDialog(
            operations = collabs.value.currentCollab!!.operations,
            amIAdmin = amIAdmin,
            onClear = {
                if (isConnected.value) {
                    // Clearing needs only the collaboration id. The failure lambda ignores its
                    // argument and shows the no-internet snackbar, and the success lambda confirms
                    // that the history was cleared.
                    collabsViewModel.clearOperationsHistory(
                        collabs.value.currentCollab!!.id,
                        { _ -> scope.launch { showNoInternetSnackBar(snackBarViewModel) } },
                        { scope.launch { showHistoryClearedSnackBar(snackBarViewModel) } }
                    )
                }
                else {
                    // Unlike onClear, onDelete below calls the view model without reading
                    // isConnected. On success, ShowNotificationMessage returns a function that is
                    // invoked at once inside the coroutine. Neither handler closes the dialog.
                    scope.launch { showNoInternetSnackBar(snackBarViewModel) }
                }
            },
            onDelete = { operationId ->
                collabsViewModel.deleteOperation(
                    collabs.value.currentCollab!!.id,
                    operationId,
                    { result -> scope.launch { showErrorSnackBar(snackBarViewModel, result) } },
                    { scope.launch { ShowNotificationMessage(snackBarViewModel, "Operation deleted")() } }
                )
            },
            onDismiss = { showOperationsDialog.value = false }
        )
    }
}
