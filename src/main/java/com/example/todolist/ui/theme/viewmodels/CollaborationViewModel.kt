/*
 * Keeps the signed-in user's collaborations in a state flow and performs every edit to them. Most
 * edits go through change: it reads the collaboration from Firestore, applies a pure edit
 * function, appends an Operation when given a message, saves the whole document, refreshes the
 * list and only then calls the success callback. An exception, including a failed check, goes to
 * the failure callback with its message instead. loadCollabs must run with a signed-in user first,
 * because refresh queries by the member map it stores.
 */
package com.example.todolist.ui.theme.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.todolist.data.CollabTask
import com.example.todolist.data.Collaboration
import com.example.todolist.data.Operation
import com.example.todolist.data.network.CollaborationsRepository
import com.example.todolist.data.network.toMemberData
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.utils.getFormattedDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The signed-in user's collaborations. Each change is written to the store, recorded in the
 * collaboration's operations history where the history shows it, and answered through the
 * callbacks its caller passes.
 */
class CollaborationViewModel(private val repository: CollaborationsRepository) : ViewModel() {
    /**
     * Starts as Success; loadCollabs sets FetchingData for the length of one refresh.
     */
    private val _loading = MutableStateFlow<LoadingControl>(LoadingControl.Success)
    val loading = _loading.asStateFlow()
    private val _userCollab = MutableStateFlow(CollabsState())
    val userCollab = _userCollab.asStateFlow()
    /**
     * Member map of the loaded user; while it is null, refresh yields an empty list.
     */
    private var member: Map<String, String>? = null

    fun loadCollabs(user: AuthenticatedUserData?) {
        member = user?.toMemberData()
        viewModelScope.launch {
            _loading.value = LoadingControl.FetchingData
            refresh()
            _loading.value = LoadingControl.Success
        }
    }

    private suspend fun refresh() {
        val collabs = member?.let { repository.getUserCollabs(it) } ?: emptyList()
        // Keeps the open collaboration selected by matching its id in the fresh list, so the stale
        // copy is replaced. If it is gone, for example after leaving, currentCollab becomes null.
        _userCollab.value = CollabsState(collabs, collabs.find { it.id == _userCollab.value.currentCollab?.id })
    }

    /**
     * Changes only the local selection; nothing is written to the store.
     */
    fun updateCurrentCollab(collaboration: Collaboration) {
        _userCollab.value = _userCollab.value.copy(currentCollab = collaboration)
    }

    /**
     * Clearing member makes later refreshes return nothing until loadCollabs runs again.
     */
    fun signOut() {
        member = null
        _userCollab.value = CollabsState()
    }

    fun createCollab(
        collaboration: Collaboration,
        user: AuthenticatedUserData,
        onExists: () -> Unit,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Titles are unique across all collaborations: a taken title calls onExists and
                // saves nothing.
                if (repository.titleExists(collaboration.username)) return@launch onExists()
                val me = user.toMemberData()
                // The creator becomes the only member and admin, replacing any members, admins or
                // operations the passed collaboration carried.
                repository.save(
                    collaboration.copy(
                        id = repository.newId(),
                        members = listOf(me),
                        admins = listOf(me),
                        operations = listOf(operation(user.username, "created the collaboration"))
                    )
                )
                // Refreshing before onSuccess means the new collaboration is already in userCollab
                // when the caller reacts.
                refresh()
                onSuccess()
            } catch (e: Exception) {
                onFailure(e.message)
            }
        }
    }

    fun joinCollab(code: String, password: String, user: AuthenticatedUserData, onSuccess: () -> Unit, onFailure: (String?) -> Unit) =
        change(code, user, "joined", onFailure, onSuccess) {
            // A mismatch throws IllegalStateException, which change turns into onFailure("Wrong
            // password").
            check(it.password == password) { "Wrong password" }
            // distinct keeps a single entry if the user already belongs, but the joined operation
            // is still recorded.
            it.copy(members = (it.members + user.toMemberData()).distinct())
        }

    fun addTask(taskItem: CollabTask, collaboration: Collaboration, successCallback: () -> Unit, onFailureCallback: (String) -> Unit) =
        change(collaboration.id, null, "added task ${taskItem.title}", onFailureCallback, successCallback, taskItem.assignedTo["username"]) {
            it.copy(tasks = it.tasks + taskItem)
        }

    fun completeTask(user: AuthenticatedUserData, collabId: String, task: CollabTask, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collabId, user, "completed ${task.title}", onFailure, onSuccess) {
            // List minus removes the first element equal to task. Equality covers every field of
            // CollabTask, so the caller's copy must match the stored one.
            it.copy(tasks = it.tasks - task, completedTasks = it.completedTasks + task)
        }

    fun uncompleteTask(user: AuthenticatedUserData, collabId: String, task: CollabTask, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collabId, user, "uncompleted ${task.title}", onFailure, onSuccess) {
            // Moves the task back to the end of tasks.
            it.copy(tasks = it.tasks + task, completedTasks = it.completedTasks - task)
        }

    // Only admins and the task's creator may delete it.
    fun deleteTask(user: AuthenticatedUserData, task: CollabTask, collaboration: Collaboration, onNoInternet: () -> Unit, onError: (String) -> Unit) =
        change(collaboration.id, user, "deleted ${task.title}", onError, {}) {
            // Checked against the freshly read collaboration, so someone no longer an admin is
            // refused even if their screen is stale.
            check(isAdmin(it, user) || task.assignedTo["id"] == user.userId) { "Only admins and its creator can delete a task" }
            it.copy(tasks = it.tasks - task, completedTasks = it.completedTasks - task)
        }

    fun selectTask(
        task: CollabTask,
        collabsState: CollabsState,
        userAccount: AuthenticatedUserData,
        successCallback: () -> Unit,
        onFailureCallback: (String) -> Unit
    ) {
        val collaboration = collabsState.currentCollab
        // Checked against the cached currentCollab without reading the store; a null currentCollab
        // always fails.
        if (collaboration != null && (isAdmin(collaboration, userAccount) || task.assignedTo["id"] == userAccount.userId)) {
            successCallback()
        } else {
            onFailureCallback("Only admins and its creator can edit this task")
        }
    }

    fun promoteUser(user: AuthenticatedUserData?, id: String, username: String, collaboration: Collaboration, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collaboration.id, user, "promoted $username", onFailure, onSuccess) { collab ->
            check(isAdmin(collab, user)) { "Only admins can promote members" }
            // Adds every member map with that id; an unknown id adds nothing but still records the
            // operation.
            collab.copy(admins = collab.admins + collab.members.filter { it?.get("id") == id })
        }

    fun removeMember(user: AuthenticatedUserData?, id: String, username: String, collaboration: Collaboration, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collaboration.id, user, "removed $username", onFailure, onSuccess) { collab ->
            check(isAdmin(collab, user)) { "Only admins can remove members" }
            // Removing the id from both lists means a removed admin keeps no admin rights.
            collab.copy(members = collab.members.filter { it?.get("id") != id }, admins = collab.admins.filter { it?.get("id") != id })
        }

    /**
     * Any member may leave. A null user removes nothing, since the filters keep every map whose id
     * is not null.
     */
    fun exitCollab(user: AuthenticatedUserData?, collaboration: Collaboration, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collaboration.id, user, "left the collaboration", onFailure, onSuccess) { collab ->
            collab.copy(members = collab.members.filter { it?.get("id") != user?.userId }, admins = collab.admins.filter { it?.get("id") != user?.userId })
        }

    /**
     * Passing a null message records no operation, which would otherwise reappear in the emptied
     * history.
     */
    fun clearOperationsHistory(collabId: String, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collabId, null, null, onFailure, onSuccess) { it.copy(operations = emptyList()) }

    fun deleteOperation(collabId: String, operationId: String, onFailure: (String) -> Unit, onSuccess: () -> Unit) =
        change(collabId, null, null, onFailure, onSuccess) { collab -> collab.copy(operations = collab.operations.filter { it.id != operationId }) }

    /**
     * Compares the whole member map, so the user counts as admin only if id, username and
     * profilePic all equal a stored admin entry.
     */
    private fun isAdmin(collaboration: Collaboration, user: AuthenticatedUserData?) =
        user != null && collaboration.admins.contains(user.toMemberData())

    /**
     * The message gets the name as prefix: operation("bob", "joined") gives "bob joined" with a
     * random UUID id and the current formatted date.
     */
    private fun operation(username: String, message: String) =
        Operation(UUID.randomUUID().toString(), "$username $message", username, getFormattedDate())

    // Reads the collaboration afresh, applies the edit, records the operation and saves it.
    private fun change(
        collabId: String,
        user: AuthenticatedUserData?,
        message: String?,
        onFailure: (String) -> Unit,
        onSuccess: () -> Unit,
        username: String? = user?.username,
        edit: (Collaboration) -> Collaboration
    ) {
        viewModelScope.launch {
            try {
                // Reads the stored copy rather than the cached one, so edits made by others since
                // the last refresh are kept. A missing document fails with "Collaboration not
                // found".
                val collaboration = checkNotNull(repository.getCollab(collabId)) { "Collaboration not found" }
                val changed = edit(collaboration)
                repository.save(
                    if (message == null) changed
                    else changed.copy(operations = changed.operations + operation(username ?: "", message))
                )
                refresh()
                onSuccess()
            } catch (e: Exception) {
                // Catches anything thrown in the try, so a check's message, such as "Wrong
                // password", reaches the caller.
                onFailure(e.message ?: "Something went wrong")
            }
        }
    }
}
