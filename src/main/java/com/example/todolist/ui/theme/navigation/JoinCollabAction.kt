package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State

import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel


import kotlinx.coroutines.CoroutineScope

// Holds the captured navigation state and forwards the join dialog's code and password.
class JoinCollabAction(
    private val coroutineScope: CoroutineScope,
    private val collabsViewModel: CollaborationViewModel,
    private val drawerState: DrawerState,
    private val currentUserState: State<AuthenticatedUserData?>,
    private val selectedCollaborationState: State<CollabsState>,
    private val snackBarViewModel: SnackBarViewModel
) : Function1<List<String>, Unit> {
    /**
     * The received list is forwarded unchanged, even if empty, together with every captured value,
     * so joinCollaboration sees the same drawer, view models and state objects each time.
     */
    override operator fun invoke(collabCode: List<String>) {
        return joinCollaboration(
            coroutineScope,
            collabsViewModel,
            drawerState,
            currentUserState,
            selectedCollaborationState,
            snackBarViewModel,
            collabCode
        )
    }
}
