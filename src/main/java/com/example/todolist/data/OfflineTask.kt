package com.example.todolist.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A personal task as Room keeps it on the device.
 */
@Entity(tableName = "tasks")
data class OfflineTask(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val date: String = "",
    val isCompleted: Boolean = false,
    val isSynced: Boolean = false
)
