/*
 * UI-side models. TaskUiState mirrors OfflineTask field by field through the two converters, and a
 * null id becomes 0 for Room. SyncState defaults to synced, and LoadingControl is the closed set
 * of loading states.
 */
package com.example.todolist.ui.theme.viewmodels

import com.example.todolist.data.Collaboration
import com.example.todolist.data.OfflineTask

data class TaskUiState(
    val id: Int? = null,
    val title: String = "",
    val description: String = "",
    val date: String = "",
    val isCompleted: Boolean = false,
    val isSynced: Boolean = false
)

/**
 * Only id changes type; the other five fields pass through in the same order.
 */
fun TaskUiState.toOfflineTask() = OfflineTask(id ?: 0, title, description, date, isCompleted, isSynced)

fun OfflineTask.toTaskUiState() = TaskUiState(id, title, description, date, isCompleted, isSynced)

data class HomeUiState(val tasks: List<TaskUiState> = emptyList())

data class CollabsState(
    val collabs: List<Collaboration?> = emptyList(),
    val currentCollab: Collaboration? = null
)

data class SyncState(val isSynced: Boolean = true)

sealed interface LoadingControl {
    data object FetchingData : LoadingControl
    data object Success : LoadingControl
    data class Error(val message: String) : LoadingControl
}
