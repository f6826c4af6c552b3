package com.example.todolist.utils

// Convert Int to Boolean (for DB -> UI)
fun Int.toBoolean(): Boolean = this == 1

// Convert Boolean to Int (for UI -> DB)
fun Boolean.toDb(): Int = if (this) 1 else 0
