/*
 * Keeps tasks in Room and mirrors them to the online repository for a signed-in user. homeUiState
 * follows the DAO flow and syncState derives from it, so every Room write reaches both without a
 * manual refresh. Writes run in viewModelScope. Online writes first mark the row unsynced and mark
 * it synced again only after the remote save returns. Failures reach the caller through a message
 * callback instead of an exception.
 */
package com.example.todolist.ui.theme.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.todolist.data.OfflineTasksDao
import com.example.todolist.data.network.OnlineTasksRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Personal tasks: Room always, and the signed-in user's online tasks when connected.
 */
class HomeScreenViewModel(
    private val tasksDao: OfflineTasksDao,
    private val onlineTasks: OnlineTasksRepository
) : ViewModel() {
    private val loading = MutableStateFlow<LoadingControl>(LoadingControl.Success)
    private var dataImported = false

    /**
     * Eagerly starts collecting at creation, so the first value is the empty HomeUiState until
     * Room emits.
     */
    val homeUiState: StateFlow<HomeUiState> = tasksDao.getAllTasks()
        .map { tasks -> HomeUiState(tasks.map { it.toTaskUiState() }) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeUiState())

    /**
     * all on an empty list is true, so no tasks reads as synced; a single row with isSynced false
     * makes the whole state false.
     */
    val syncState: StateFlow<SyncState> = homeUiState
        .map { state -> SyncState(state.tasks.all { it.isSynced }) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SyncState())

    fun isLoading(): StateFlow<LoadingControl> = loading

    fun addOfflineTask(task: TaskUiState) {
        viewModelScope.launch { tasksDao.insert(task.toOfflineTask()) }
    }

    fun updateOfflineTask(task: TaskUiState) {
        viewModelScope.launch { tasksDao.update(task.toOfflineTask()) }
    }

    fun deleteOfflineTask(task: TaskUiState) {
        viewModelScope.launch { tasksDao.delete(task.toOfflineTask()) }
    }

    fun addTask(task: TaskUiState, userId: String, onDuplicateFound: (String) -> Unit, isConnected: Boolean) {
        viewModelScope.launch {
            // insert returns the new row id as a Long; it goes into the copy so upload updates
            // this row rather than a task with id 0.
            val id = tasksDao.insert(task.toOfflineTask()).toInt()
            upload(task.copy(id = id), userId, onDuplicateFound, isConnected)
        }
    }

    fun updateTask(task: TaskUiState, userId: String, onDuplicateFound: (String) -> Unit, isConnected: Boolean) {
        viewModelScope.launch { upload(task, userId, onDuplicateFound, isConnected) }
    }

    // Offline, or when the store fails, the task stays in Room unsynced and the reason is reported.
    private suspend fun upload(task: TaskUiState, userId: String, report: (String) -> Unit, isConnected: Boolean) {
        // Written before any network step, so the edit is kept and flagged unsynced even when the
        // device is offline or the save throws.
        tasksDao.update(task.copy(isSynced = false).toOfflineTask())
        if (!isConnected) return report("No internet connection: the task is saved on this device")
        try {
            onlineTasks.saveTask(userId, task.copy(isSynced = true).toOfflineTask())
            // Runs only after saveTask returns, so this path marks a row synced only once the
            // remote save has gone through.
            tasksDao.update(task.copy(isSynced = true).toOfflineTask())
        } catch (e: Exception) {
            report(e.message ?: "Sync failed")
        }
    }

    fun deleteTask(task: TaskUiState, userId: String, onDuplicateFound: (String) -> Unit, isConnected: Boolean) {
        viewModelScope.launch {
            // The local delete comes first and is not rolled back if the remote delete fails.
            tasksDao.delete(task.toOfflineTask())
            if (!isConnected) return@launch onDuplicateFound("No internet connection: the task is deleted on this device only")
            try {
                onlineTasks.deleteTask(userId, task.toOfflineTask())
            } catch (e: Exception) {
                onDuplicateFound(e.message ?: "Delete failed")
            }
        }
    }

    // Pulls the user's online tasks into Room.
    fun importData(uid: String?, onError: (String?) -> Unit, onSuccess: () -> Unit, isConnected: Boolean) {
        // Both checks run before launch, so in these cases loading never switches to FetchingData.
        if (!isConnected) return onError("No internet connection")
        if (uid == null) return onError("Sign in to fetch your taskz")
        viewModelScope.launch {
            loading.value = LoadingControl.FetchingData
            try {
                onlineTasks.getTasks(uid).forEach { tasksDao.insert(it.copy(isSynced = true)) }
                dataImported = true
                onSuccess()
            } catch (e: Exception) {
                onError(e.message)
            }
            // Reset after success and failure alike; no path here sets LoadingControl.Error.
            loading.value = LoadingControl.Success
        }
    }

    suspend fun clearTasksList() = tasksDao.deleteAll()

    fun updateDataImported(boolean: Boolean) {
        dataImported = boolean
    }
}
