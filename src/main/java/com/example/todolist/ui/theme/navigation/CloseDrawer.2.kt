package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState

class CloseDrawer(private val drawerState: DrawerState) {

    suspend operator fun invoke() {
        // DrawerState.close suspends until the close animation ends, so it needs a coroutine.
        drawerState.close()
    }
}
