/*
 * Opens the given drawer state, suspending until the drawer is open.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(closeDrawer: DrawerState) {
    closeDrawer.open()
}
