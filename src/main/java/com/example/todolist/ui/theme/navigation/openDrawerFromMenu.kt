/*
 * Opens the given drawer, suspending until its open animation has finished.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState

internal suspend fun openDrawerFromMenu(drawerState: DrawerState) {
    drawerState.open()
}
