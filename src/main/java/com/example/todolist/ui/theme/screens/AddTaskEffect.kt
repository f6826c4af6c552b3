/*
 * Saves a new task through the view model, using the account-bound call when a user is signed in
 * and the offline call otherwise, then moves the pager to its first page.
 */
package com.example.todolist.ui.theme.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import com.google.accompanist.pager.PagerState

suspend fun addTaskEffect(
    homeScreenViewModel: HomeScreenViewModel,
    taskUiState: TaskUiState,
    isConnected: Boolean,
    pagerState: PagerState,
    userAccountDelegate: State<AuthenticatedUserData?>,
    context: Context
) {
    // Without a signed-in account the offline variant is used
    if (userAccountDelegate.value != null) {
        // The lambda shows any message the view model hands back as a long toast.
        homeScreenViewModel.addTask(taskUiState, userAccountDelegate.value!!.userId, {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }, isConnected)
    } else {
        homeScreenViewModel.addOfflineTask(taskUiState)
    }
    pagerState.scrollToPage(0)
}
