/*
 * Renders the body of one task card as a row: a round checkbox, a column of description, title and
 * date, and edit, delete and sync icon buttons. The class holds one task snapshot and the caller's
 * callbacks, and its composable invoke only reads that task and forwards each user action back to
 * the caller. The sync button appears only when the task is not synced and a user account is
 * present.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.todolist.R
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import com.example.todolist.utils.getFormattedDate

/**
 * The task is a fixed val, so every callback receives the same snapshot this instance was built
 * with, and a changed task needs a new instance to show up.
 */
class TodoCardContent(
    private val task: TaskUiState,
    private val onCheckedChange: (Boolean) -> Unit,
    private val onEditClick: (TaskUiState) -> Unit,
    private val onDeleteClick: (TaskUiState) -> Unit,
    private val userAccount: AuthenticatedUserData?,
    private val onSyncClick: (TaskUiState) -> Unit,
) {
    /**
     * Declared as an operator, so a caller writes instance(scope) inside a card's column to emit
     * this row.
     */
    @Composable
    operator fun invoke(card: ColumnScope) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The box shows task.isCompleted and does not flip on its own: a tap only passes the
            // new Boolean to onCheckedChange, so the mark changes once the caller supplies an
            // updated task.
            Checkbox(
                checked = task.isCompleted,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.clip(CircleShape),
                colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Weight 1f gives this column all the width left after the checkbox and the action
            // row, so long text is clipped instead of pushing the icons off the card.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The description comes first and is capped at two lines with an ellipsis; an
                // empty string shows the placeholder text instead.
                Text(
                    text = task.description.ifEmpty { "No description" },
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )

                Spacer(modifier = Modifier.height(4.dp))

                // A completed task's title is drawn grey with a strike-through; other titles use
                // the surface text colour.
                Text(
                    text =task.title,
                    color = if (task.isCompleted) Color.Gray else MaterialTheme.colorScheme.onSurface,
                    textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The date is compared as a string with getFormattedDate(), so it shows "Today"
                // only when both use the same format; for example, a task.date equal to today's
                // formatted string shows "Today", and any other value is shown as stored.
                Text(
                    text = task.date.takeIf { it != getFormattedDate() } ?: "Today",
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The action buttons sit at the end of the row and align to its top.
            Row(horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The edit and delete buttons each hand back the whole task snapshot, not just its
                // id.
                IconButton(onClick = {onEditClick(task)}) {
                    Icon(
                        painter = painterResource(id = R.drawable.edit),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }

                IconButton(onClick = {onDeleteClick(task)}) {
                    Icon(
                        painter = painterResource(id = R.drawable.delete),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.error,
                    )
                }
                // Sync action only for unsynced tasks of a signed-in user
                AnimatedVisibility(
                    visible = !task.isSynced && userAccount != null,
                    content = TodoCardSyncButtonContent(onSyncClick, task).content
                )
            }
        }
    }
}
