/*
 * Suspends until the given Compose drawer has finished closing.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.material3.DrawerState

suspend fun Close(drawerState: DrawerState){
    drawerState.close()
}
