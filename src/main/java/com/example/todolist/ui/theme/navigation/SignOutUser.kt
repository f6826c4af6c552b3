/*
 * Signs the user out across the app: returns navigation to the home route, signs out the account
 * and collaboration view models, resets the imported-data flag and closes the profile dialog. Task
 * clearing runs as a separate coroutine on the given scope, so this function does not wait for it
 * to finish.
 */
package com.example.todolist.ui.theme.navigation

import android.util.Log

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun signOutUser(
    navHostController: NavHostController,
    viewModel: UserAccountViewModel,
    collabsViewModel: CollaborationViewModel,
    homeViewModel: HomeScreenViewModel,
    snackBarViewModel: SnackBarViewModel,
    scope: CoroutineScope,
    userAccount: State<AuthenticatedUserData?>,
    showProfileDialog: MutableState<Boolean>
) {
    navHostController.navigate(NavRoutes.Home.route)
    // The local task list is cleared from the callback handed to signOut
    viewModel.signOut {
        // clearTasks is a suspend function, so it is started here with scope.launch.
        scope.launch { clearTasks(homeViewModel) }
    }
    Log.d("SignOut", "Signed out successfully ${userAccount.value}")
    collabsViewModel.signOut()
    homeViewModel.updateDataImported(boolean = false)
    showProfileDialog.value = false
    // This snackbar is shown last, after every state change above.
    snackBarViewModel.show(
        message = "Signed out successfully!",
        icon = Icons.Filled.CloudDone
    )
}
