package com.example.todolist.data

/**
 * A shared collaboration: username is its title; members and admins hold member maps
 * (id, username, profilePic).
 */
data class Collaboration(
    val id: String = "",
    val username: String = "",
    val description: String = "",
    val password: String = "",
    val members: List<Map<String, String>?> = emptyList(),
    val admins: List<Map<String, String>?> = emptyList(),
    val tasks: List<CollabTask> = emptyList(),
    val completedTasks: List<CollabTask> = emptyList(),
    val operations: List<Operation> = emptyList()
)

/**
 * A task of a collaboration; assignedTo is its creator's member map (id, username, profilePic).
 */
data class CollabTask(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val date: String = "",
    val assignedTo: Map<String, String?> = emptyMap()
)

/**
 * One row of a collaboration's operations history.
 */
data class Operation(
    val id: String = "",
    val message: String = "",
    val username: String = "",
    val date: String = ""
)
