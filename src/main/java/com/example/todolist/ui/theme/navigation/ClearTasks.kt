/*
 * Suspends while the home view model empties its task list.
 */
package com.example.todolist.ui.theme.navigation

import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel

suspend fun clearTasks(homeViewModel: HomeScreenViewModel) {
    homeViewModel.clearTasksList()
}
