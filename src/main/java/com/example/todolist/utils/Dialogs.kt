/*
 * Builds the app's dialogs on a few private pieces. FormDialog frames each form with a confirm
 * button gated on its fields, TitleAndDescriptionFields supplies the shared inputs, and
 * PasswordField masks secrets. Field text is held by the caller and passed in with change
 * callbacks, except the new collaboration password, which AddCollabDialog keeps in its own
 * remembered state. The collaboration dialogs turn member and admin maps, or the operations list,
 * into rows whose action buttons depend on the current user being an admin.
 */
package com.example.todolist.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.todolist.data.CollabTask
import com.example.todolist.data.Collaboration
import com.example.todolist.data.Operation
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import java.util.UUID

/**
 * Draws two bare fields for the caller's layout; the title is single line while the description
 * may wrap.
 */
@Composable
private fun TitleAndDescriptionFields(
    title: String,
    onTitleChange: (String) -> Unit,
    description: String,
    onDescriptionChange: (String) -> Unit
) {
    OutlinedTextField(value = title, onValueChange = onTitleChange, label = { Text("Title") }, singleLine = true)
    OutlinedTextField(value = description, onValueChange = onDescriptionChange, label = { Text("Description") })
}

// The frame of the form dialogs: a title, their fields, a confirm button enabled only while the
// fields are filled in, and Cancel.
@Composable
private fun FormDialog(
    title: String,
    confirmLabel: String,
    confirmEnabled: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    fields: @Composable () -> Unit
) {
    // Cancel and a tap outside both call onDismiss. confirmEnabled is read on each recomposition,
    // so the button unlocks as soon as the caller's text changes.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { fields() } },
        confirmButton = { TextButton(onClick = onConfirm, enabled = confirmEnabled) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

// Masked until its toggle shows it.
@Composable
private fun PasswordField(password: String, onPasswordChange: (String) -> Unit, shown: Boolean, toggle: @Composable () -> Unit) {
    // The visual transformation only changes what is drawn; onPasswordChange still receives the
    // plain text.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        label = { Text("Password") },
        singleLine = true,
        visualTransformation = if (shown) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = toggle
    )
}

/**
 * Add or edit a personal task. Editing keeps the task's id, completion and sync state; adding
 * dates the new task today.
 */
@Composable
fun AddTaskDialog(
    title: String,
    isEdit: Boolean,
    task: TaskUiState?,
    onTitleChange: (String) -> Unit,
    description: String,
    onDescriptionChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (TaskUiState) -> Unit
) {
    // Only the title must be non-blank; an empty description is accepted.
    FormDialog(
        title = if (isEdit) "Edit Task" else "Add Task",
        confirmLabel = if (isEdit) "Save" else "Add",
        confirmEnabled = title.isNotBlank(),
        onConfirm = {
            if (isEdit && task != null) {
                // copy keeps id, date, isCompleted and isSynced, so the caller can route the
                // result to an update.
                onConfirm(task.copy(title = title, description = description))
            } else {
                // Also reached when isEdit is true but task is null, so the caller then receives a
                // new task with a null id and today's date.
                onConfirm(TaskUiState(title = title, description = description, date = getFormattedDate()))
            }
        },
        onDismiss = onDismiss
    ) {
        TitleAndDescriptionFields(title, onTitleChange, description, onDescriptionChange)
    }
}

/**
 * Add a task to a collaboration; the new task gets a random id and today's date.
 */
@Composable
fun AddCollabTaskDialog(
    title: String,
    textFieldText: String,
    personalTaskState: Boolean,
    onFirstFieldChange: (String) -> Unit,
    onSecondFieldChange: (String) -> Unit,
    onDismiss: () -> Unit,
    owner: AuthenticatedUserData,
    onAddTask: (CollabTask) -> Unit
) {
    FormDialog(
        title = "Add Task",
        confirmLabel = "Add",
        confirmEnabled = title.isNotBlank(),
        onConfirm = {
            onAddTask(CollabTask(id = UUID.randomUUID().toString(), title = title, description = textFieldText, date = getFormattedDate()))
        },
        onDismiss = onDismiss
    ) {
        TitleAndDescriptionFields(title, onFirstFieldChange, textFieldText, onSecondFieldChange)
    }
}

/**
 * Create a collaboration: its title, description and password. The password stays in the dialog
 * and is masked until the toggle shows it.
 */
@Composable
fun AddCollabDialog(
    title: String,
    onTitleChange: (String) -> Unit,
    desc: String,
    onDescChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (Collaboration) -> Unit
) {
    // Local to this dialog, so the password starts empty each time the dialog enters composition
    // and leaves only through onConfirm.
    var password by remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    // Creating needs both a title and a password, and the title is sent as the collaboration's
    // username field.
    FormDialog(
        title = "New collaboration",
        confirmLabel = "Create",
        confirmEnabled = title.isNotBlank() && password.isNotBlank(),
        onConfirm = { onConfirm(Collaboration(username = title, description = desc, password = password)) },
        onDismiss = onDismiss
    ) {
        TitleAndDescriptionFields(title, onTitleChange, desc, onDescChange)
        // The toggle receives the showPassword state, and PasswordField reads its value to decide
        // masking.
        PasswordField(password, { password = it }, showPassword.value) { AddCollabPasswordToggle(showPassword)() }
    }
}

/**
 * Join a collaboration by its code and password; confirm hands listOf(code, password).
 */
@Composable
fun JoinCollabDialog(
    code: String,
    onCodeChange: (String) -> Unit,
    password: String,
    onPassChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (List<String>) -> Unit
) {
    // Only the visibility flag is remembered here; code and password live with the caller.
    val showPassword = remember { mutableStateOf(false) }
    // Confirm stays disabled until both code and password are non-blank; the list always has the
    // code first, then the password.
    FormDialog(
        title = "Join collaboration",
        confirmLabel = "Join",
        confirmEnabled = code.isNotBlank() && password.isNotBlank(),
        onConfirm = { onConfirm(listOf(code, password)) },
        onDismiss = onDismiss
    ) {
        OutlinedTextField(value = code, onValueChange = onCodeChange, label = { Text("Collaboration code") }, singleLine = true)
        PasswordField(password, onPassChange, showPassword.value) { JoinCollabPasswordToggle(showPassword)() }
    }
}

/**
 * "Sign In Required" prompt in a card; its Google button signs in and closes the dialog.
 */
@Composable
fun ModernSignInDialog(onSignIn: () -> Unit, onDismiss: () -> Unit) {
    // Dialog draws no frame of its own, so the card supplies the 20 dp rounded surface around the
    // content.
    Dialog(onDismissRequest = onDismiss) {
        Card(shape = RoundedCornerShape(20.dp)) {
            // The content is built from both callbacks and run in the card's ColumnScope.
            ModernSignInDialogContent(onSignIn, onDismiss)(this)
        }
    }
}

/**
 * The signed-in user's name and email, with sign out.
 */
@Composable
fun ModernProfileDialog(
    username: String,
    email: String,
    onDismiss: () -> Unit,
    onSignOut: () -> Unit
) {
    // Sign out only calls onSignOut; closing the dialog afterwards is up to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(username, fontWeight = FontWeight.Bold) },
        text = { Text(email) },
        confirmButton = {
            TextButton(onClick = onSignOut) { Text("Sign out") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        }
    )
}

/**
 * Members of the current collaboration. Admins may promote other members who are not admins yet
 * and remove any other member; everyone may exit.
 */
@Composable
fun MembersDialog(
    members: List<Map<String, String>?>,
    me: Map<String, String>,
    admins: List<Map<String, String>?>,
    promoteUser: (id: String, username: String) -> Unit,
    removeMember: (id: String, username: String) -> Unit,
    onDismiss: () -> Unit,
    onExit: () -> Unit
) {
    // Null entries and admins without an id are dropped before the membership test.
    val adminIds = admins.mapNotNull { it?.get("id") }
    val amIAdmin = admins.any { it?.get("id") == me["id"] }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Members") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Example: me has id u1, admins holds u1, and members holds u1 and u2. Row u1
                // reads 'name (You)' with the Admin label and no buttons, while row u2 gets
                // Promote and Remove.
                for (member in members.filterNotNull()) {
                    // A missing id or username falls back to an empty string, so the row still
                    // draws.
                    val id = member["id"] ?: ""
                    val username = member["username"] ?: ""
                    val isMe = id == me["id"]
                    val isAdmin = id in adminIds
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(if (isMe) "$username (You)" else username)
                            if (isAdmin) {
                                Text(
                                    "Admin",
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                        // Admins see no action on their own row, so they cannot remove or promote
                        // themselves here.
                        if (amIAdmin && !isMe) {
                            // Promote is hidden for members already in adminIds, while Remove is
                            // offered for other admins as well.
                            if (!isAdmin) {
                                TextButton(onClick = { promoteUser(id, username) }) { Text("Promote") }
                            }
                            TextButton(onClick = { removeMember(id, username) }) { Text("Remove") }
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        },
        dismissButton = {
            TextButton(onClick = onExit) {
                Text("Exit collaboration", color = MaterialTheme.colorScheme.error)
            }
        }
    )
}

/**
 * History of the current collaboration's operations; admins may delete one entry or clear all.
 */
@Composable
fun OperationsDialog(
    operations: List<Operation>,
    amIAdmin: Boolean,
    onClear: () -> Unit,
    onDelete: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // With no operations only a text is shown; otherwise the list is lazy, so long histories
    // compose only the visible rows.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Operations history") },
        text = {
            if (operations.isEmpty()) {
                Text("No operations yet")
            } else {
                LazyColumn {
                    // Rows are keyed by operation id, so ids must be unique within the list, since
                    // LazyColumn rejects duplicate keys.
                    items(
                        operations.size,
                        key = OperationsItemKey({ it.id }, operations),
                        contentType = OperationsItemContentType(OperationsItemContentTypeNone, operations)
                    ) { index ->
                        OperationsItemContent(operations, amIAdmin, onDeleteOperationClick = { onDelete(it.id) })(this, index)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        },
        dismissButton = {
            if (amIAdmin) {
                // Non-admins get an empty dismiss slot, which leaves only Close.
                TextButton(onClick = onClear) { Text("Clear history") }
            }
        }
    )
}

/**
 * One history row: the message, then who did it and when; admins get a delete button.
 */
@Composable
fun OperationItem(
    operation: Operation,
    isAdmin: Boolean,
    onDeleteOperationClick: (Operation) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight 1f lets the text take the remaining width and keeps the delete button at the end
        // of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(operation.message, style = MaterialTheme.typography.bodyMedium)
            Text(
                "${operation.username} · ${operation.date}",
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The delete button exists only for admins, and it hands back the whole Operation rather
        // than its id.
        if (isAdmin) {
            IconButton(onClick = { onDeleteOperationClick(operation) }) {
                Icon(Icons.Filled.Delete, contentDescription = "Delete operation")
            }
        }
    }
}
