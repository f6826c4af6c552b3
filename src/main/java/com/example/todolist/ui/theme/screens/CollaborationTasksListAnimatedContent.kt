package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.todolist.data.CollabTask
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.CollabsState

// Content of the AnimatedVisibility in CollaborationTasksList: a padded list with one card per task,
// keyed by task id (or -1 when the task or its id is missing)
internal fun collaborationTasksListAnimatedContent(
    tasksList: List<CollabTask?>,
    state: State<CollabsState>,
    completedTasks: List<CollabTask>,
    uncompletedTasks: List<CollabTask>,
    onClick: () -> Unit,
    userAccount: AuthenticatedUserData?,
    onCheckedChange: (CollabTask) -> Unit,
    onEditClick: (CollabTask) -> Unit,
    onDeleteClick: (CollabTask) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    LazyColumn(modifier = Modifier.padding(5.dp)) {
        // Keys tie each card's remembered state to its task id as the list changes. LazyColumn
        // keys must be unique, so at most one entry may lack an id. The task itself must be
        // non-null because of task!!, and state must hold a current collaboration.
        items(tasksList, key = { task -> task?.id ?: -1 }) { task ->
            CollaborationTodoCard(
                completedTasks,
                uncompletedTasks,
                task!!.assignedTo,
                // ids of the current collaboration's admins
                state.value.currentCollab!!.admins.map { it?.get("id") as String },
                onClick,
                userAccount,
                task ?: CollabTask(),
                onCheckedChange,
                onEditClick,
                onDeleteClick
            )
        }
    }
}
