/*
 * Closes a drawer state, either through a suspend function or through an invokable object that
 * keeps the state.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(closeDrawer: DrawerState) {
    closeDrawer.close()
}


class CloseDrawer(private val drawerState: DrawerState) {

    suspend operator fun invoke() {
        drawerState.close()
    }
}
