package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.example.todolist.ui.theme.viewmodels.TaskUiState

/** Sync button shown on a todo card while its AnimatedVisibility is visible. */
internal class TodoCardSyncButtonContent(
    private val onSyncClick: (TaskUiState) -> Unit,
    private val task: TaskUiState
) {
    /**
     * The task is captured when the instance is built, so clicks report that TaskUiState.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        IconButton(
            onClick = {
                onSyncClick(task)
            }
        ) {
            // With no content description, accessibility services announce no label for this
            // button.
            Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = null
            )
        }
    }
}
