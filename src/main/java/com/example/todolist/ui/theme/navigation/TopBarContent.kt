/*
 * Picks and draws the app bar for the current navigation route. All screen state comes in through
 * the constructor as Compose State and MutableState holders, along with a coroutine scope and a
 * drawer state. The bar reads those values while composing and writes dialog flags back through
 * the MutableState holders, so whoever owns those holders decides which dialogs appear. Menu
 * clicks open the drawer inside the given scope. On Home, an import click calls the view model and
 * reports the outcome through the snackbar view model.
 */
package com.example.todolist.ui.theme.navigation

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.FileDownloadDone
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.presentation.sign_in.SignInState
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.SyncState
import com.example.todolist.utils.CoilImageFormatter
import com.example.todolist.utils.CollaborationsTopAppBar
import com.example.todolist.utils.ModernTopAppBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
* Top bar for each route.
*/
class TopBarContent(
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
    private val signInState: State<SignInState>,
    private val collabs: State<CollabsState>,
    private val showMembersDialog: MutableState<Boolean>,
    private val appSyncState: State<SyncState>,
    private val showNotSignedInDialog: MutableState<Boolean>,
) {
    /**
     * Declared as an invoke operator so callers can write the instance like a composable call.
     * Reading State values here makes the bar recompose when they change.
     */
    @Composable
    operator fun invoke() {
        // No top bar while the start screen is shown
        if (start.value) return

        // The when has no else branch, so a null route or any route other than Collaboration and
        // Home draws no top bar.
        when (currentRoute) {

            NavRoutes.Collaboration.route -> {

                // The empty lambda and the literal true are passed by position, so their meaning
                // depends on the parameter order of CollaborationsTopAppBar. When no collab is
                // selected, the title falls back to "Collab".
                CollaborationsTopAppBar(
                    context = context,
                    {},
                    isSignedIn = signInState.value.isSignInSuccessful,
                    userName = collabs.value.currentCollab?.username ?: "Collab",
                    onMenuClick = { scope.launch { drawerState.open() } },
                    drawerState = drawerState,
                    onMembersClick = { showMembersDialog.value = true },
                    onJoinRequestsClick = { showOperationsDialog.value = true },
                    true,
                    isNetworkAvailable = isConnected.value
                )

            }

            NavRoutes.Home.route -> {

                // When there is no account, the title falls back to "Taskly". Both the profile
                // click and the profile image click set the same showProfileDialog flag.
                ModernTopAppBar(
                    context = context,
                    isSignedIn = signInState.value.isSignInSuccessful,
                    userName = userAccount.value?.username ?: "Taskly",
                    onMenuClick = { scope.launch { drawerState.open() } },
                    drawerState = drawerState,
                    onImportData = {
                        scope.launch {
                            // The user id is read when the import coroutine runs, not at
                            // composition, so it matches the account at click time. It is null
                            // when there is no account.
                            val currentUserId = userAccount.value?.userId
                            // Connectivity is also read at click time, and importData receives its
                            // result as a plain Boolean.
                            homeViewModel.importData(
                                uid = currentUserId,
                                onError = { errorMsg ->
                                    scope.launch {
                                        // A null error message is shown as "Unknown Error". Each
                                        // message stays for 3_000L, which is three seconds.
                                        snackBarViewModel.show(errorMsg ?: "Unknown Error", duration = 3_000L, icon = Icons.Filled.Error)
                                    }
                                },
                                onSuccess = {
                                    scope.launch {
                                        // The success callback starts its own coroutine in the
                                        // same scope, just like the error path.
                                        snackBarViewModel.show("Taskz fetched Successfully",duration = 3_000L,icon = Icons.Filled.FileDownloadDone)
                                    }
                                },
                                isConnected = isConnected.value
                            )
                        }
                    },
                    isNetworkAvailable = isConnected.value,
                    isSynced = appSyncState.value.isSynced,
                    onProfileClick = {
                        showProfileDialog.value = true
                    },
                    content = {
                        CoilImageFormatter.ProfileImage(
                            onNotSignedClick = { showNotSignedInDialog.value = true },
                            onClick = { showProfileDialog.value = true },
                            url = userAccount.value?.profilePictureUrl ?: "",
                            modifier = it
                        )
                    }
                )
            }
        }
    }
}
