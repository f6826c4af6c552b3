/*
 * Holds one bottom-bar entry: two icons for selection state, label, page count.
 */
package com.example.todolist.utils

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavigationBarItem(
    val selected: ImageVector,
    val unselected: ImageVector,
    val label: String,
    val pageCount: Int
)
