package com.example.todolist.ui.theme.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import com.example.todolist.data.CollabTask

/**
 * Arrow of a list header, turned by the animated angle.
 */
@Composable
fun expandIcon(rotationAngle: State<Float>) {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = "Expand",
        modifier = Modifier.rotate(rotationAngle.value)
    )
}

/**
 * Label of a collaboration card's completion button: it names the action the click performs.
 */
@Composable
fun CollaborationTodoCardButtonContent(completedTasks: List<CollabTask>, task: CollabTask) {
    Text(if (completedTasks.contains(task)) "Uncomplete" else "Complete")
}

object ComposableSingletonsCollaborationScreen {
    // Content of a collaboration card's delete button.
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }
}
