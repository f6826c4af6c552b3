/*
 * Draws the two-tab bottom bar and leaves the page state to its caller: a tab click only reports
 * its index, and the highlight moves once the caller passes a new pageIndex.
 */
package com.example.todolist.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Bottom bar with the two pages: Uncompleted (0) and Completed (1). A click hands the page index
 * to onButtonClick; the selection follows pageIndex.
 */
@Composable
fun BottomNavigation(
    onButtonClick: (Int) -> Unit,
    pageIndex: Int,
    onPageIndexChanged: (Int) -> Unit
) {
    val items = listOf(
        BottomNavigationBarItem(Icons.AutoMirrored.Filled.List, Icons.AutoMirrored.Outlined.List, "Uncompleted", 0),
        BottomNavigationBarItem(Icons.Filled.CheckCircle, Icons.Outlined.CheckCircle, "Completed", 1)
    )
    NavigationBar {
        // E.g. pageIndex 1 selects Completed, which shows the filled check icon while Uncompleted
        // shows the outlined list; an index other than 0 or 1 selects neither tab.
        items.forEach { item ->
            val selected = pageIndex == item.pageCount
            // The click passes the item's own index, even when that tab is already selected.
            NavigationBarItem(
                selected = selected,
                onClick = { onButtonClick(item.pageCount) },
                icon = {
                    Icon(
                        imageVector = if (selected) item.selected else item.unselected,
                        contentDescription = null
                    )
                },
                label = { Text(item.label) }
            )
        }
    }
}
