package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State

import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel


import kotlinx.coroutines.CoroutineScope

// Holds the captured navigation state and forwards the join dialog's code and password.
class NavigationLambda22(
    private val `$coroutineScope`: CoroutineScope,
    private val `$collabsViewModel`: CollaborationViewModel,
    private val `$drawerState`: DrawerState,
    private val `$currentUserState`: State<*>,
    private val `$selectedCollaborationState`: State<*>,
    private val `$snackBarViewModel`: SnackBarViewModel
) : Function1<List<String>, Unit> {
    /**
     * The received list is forwarded unchanged, even if empty, together with every captured value,
     * so handleCollaborations sees the same drawer, view models and state objects each time.
     */
    override operator fun invoke(`it`: List<String>) {
        return handleCollaborations(
            this.`$coroutineScope`,
            this.`$collabsViewModel`,
            this.`$drawerState`,
            this.`$currentUserState`,
            this.`$selectedCollaborationState`,
            this.`$snackBarViewModel`,
            it
        )
    }
}
