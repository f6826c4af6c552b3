/*
 * Closes the drawer, records the chosen collaboration in the view model, then navigates to the
 * collaboration route.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState
import androidx.navigation.NavHostController

import com.example.todolist.data.Collaboration
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel

internal suspend fun closeDrawerAndOpenCollaboration(
    drawerState: DrawerState,
    collabsViewModel: CollaborationViewModel,
    collaboration: Collaboration,
    navHostController: NavHostController
) {
    // close() suspends until the drawer has closed; if it is cancelled, the update and navigation
    // below do not run.
    drawerState.close()
    collabsViewModel.updateCurrentCollab(collaboration)
    navHostController.navigate(NavRoutes.Collaboration.route)
}
