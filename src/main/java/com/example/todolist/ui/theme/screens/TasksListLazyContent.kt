package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.TaskUiState

/** Content shown by the tasks list's AnimatedVisibility when there are tasks to display. */
internal class TasksListLazyContent(
    private val tasksList: List<TaskUiState>,
    private val onClick: () -> Unit,
    private val userAccount: AuthenticatedUserData?,
    private val onSyncClick: (TaskUiState) -> Unit,
    private val onCheckedChange: (TaskUiState) -> Unit,
    private val onEditClick: (TaskUiState) -> Unit,
    private val onDeleteClick: (TaskUiState) -> Unit
) {
    /**
     * The 5dp padding surrounds the whole list, not each card, and keying items by task id lets
     * Compose keep each card's state with its task when the list changes.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        LazyColumn(
            modifier = Modifier.padding(5.dp)
        ) {
            // Tasks without an id fall back to -1 as their key
            items(tasksList, key = { task -> task.id ?: -1 }) { task ->
                TodoCard(
                    task = task,
                    onClick = onClick,
                    userAccount = userAccount,
                    onSyncClick = onSyncClick,
                    onCheckedChange = { onCheckedChange(task) },
                    onEditClick = onEditClick,
                    onDeleteClick = onDeleteClick
                )
            }
        }
    }
}
