/*
 * Renders the expandable body of a collaboration task card inside an AnimatedVisibility: the
 * task's description text, then a "Description:" line with a fallback when empty, then, only with
 * hasAccess, a row of two buttons. Both buttons hand the current task to the onCheckedChange and
 * onDeleteClick callbacks. The class keeps no state of its own, and completedTasks is only passed
 * on to the first button's content.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.todolist.data.CollabTask

// Содержимое AnimatedVisibility с информацией о задании
internal class CollaborationTodoCardAnimatedContent(
    private val task: CollabTask,
    private val hasAccess: Boolean,
    private val onCheckedChange: (CollabTask) -> Unit,
    private val onDeleteClick: (CollabTask) -> Unit,
    private val completedTasks: List<CollabTask>
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
     * AnimatedVisibility content lambda.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Spacer(modifier = Modifier.height(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = task.description,
                fontSize = 14.sp,
            )

            // Описание
            if (task.description.isNotEmpty()) {
                // For a non-empty description such as "Buy milk", the line reads "Description: Buy
                // milk".
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Description: ${task.description}",
                    color = Color.White,
                    fontSize = 12.sp
                )
            } else {
                // An empty string falls back to fixed placeholder text, with the same gap and
                // style so both branches take equal height.
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = "Description: No description!", color = Color.White, fontSize = 12.sp)
            }

            // Кнопки
            Spacer(modifier = Modifier.height(8.dp))
            // Without access the whole row is skipped, so the card ends after the 8 dp spacer
            // above.
            if (hasAccess) { // Показываем кнопки только если есть доступ
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The label of this button is built from completedTasks and the task.
                    Button(
                        onClick = { onCheckedChange(task) }
                    ) {
                        CollaborationTodoCardButtonContent(completedTasks, task)
                    }
                    // The two 8 dp spacers together leave a 16 dp gap between the buttons.
                    Spacer(modifier = Modifier.width(8.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    // The delete button takes a shared composable lambda as its content.
                    Button(
                        onClick = { onDeleteClick(task) },
                        content = ComposableSingletonsCollaborationScreen.lambda1
                    )
                }
            }
        }
    }
}
