/*
 * Wraps the collaboration destination so a navigation graph can call it like a function: its
 * dependencies are fixed at construction, and each invoke reads the connectivity state and passes
 * everything on to CollaborationScreen. The two invoke parameters match what a navigation
 * destination supplies, and the body reads neither of them.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.todolist.ui.theme.screens.CollaborationScreen
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel

class CollaborationScreenContent(private val snackBarViewModel: SnackBarViewModel,
                                        private val navHostController: NavHostController,
                                        private val collabsViewModel: CollaborationViewModel,
                                        private val viewModel: UserAccountViewModel,
                                        private val isConnected: State<Boolean>
) {

    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Reading the State's value inside a composable subscribes this call to it, so a
        // connectivity change recomposes the screen with the new Boolean.
        val connected = isConnected.value
        // collabsViewModel is passed as collaborationViewModel and the account view model as
        // userAccountViewModel.
        // Selecting a collab does nothing at this level.
        CollaborationScreen(
            snackBarViewModel = snackBarViewModel,
            navHostController = navHostController,
            collaborationViewModel = collabsViewModel,
            onClick = { },
            userAccountViewModel = viewModel, isConnected = connected
        )
    }

}
