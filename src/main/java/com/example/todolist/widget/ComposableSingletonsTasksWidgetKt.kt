package com.example.todolist.widget

import androidx.compose.runtime.Composable
import androidx.glance.ImageProvider
import androidx.glance.appwidget.components.TitleBar
import com.example.todolist.R

/**
 * Keeps the title bar lambda as one shared instance instead of rebuilding it per composition.
 */
object ComposableSingletonsTasksWidgetKt {
    // Title bar shown at the top of the tasks widget
    internal val lambda1: @Composable () -> Unit = {
        TitleBar(
            startIcon = ImageProvider(R.drawable.google_logo),
            title = "Welcome glance"
        )
    }
}
