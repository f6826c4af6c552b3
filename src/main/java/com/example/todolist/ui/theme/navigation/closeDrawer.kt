package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState

/**
 * DrawerState.close suspends, so this must be called from a coroutine.
 */
internal suspend fun closeDrawer(closeDrawer: DrawerState) {
    closeDrawer.close()
}
