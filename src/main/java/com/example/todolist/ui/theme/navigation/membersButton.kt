/*
 * Draws a person icon button whose click sets a shared members-dialog flag to true, for the caller
 * that holds the flag to react to.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun membersButton(modifier: Modifier, showMembersDialog: MutableState<Boolean>) {
    // The click only sets the flag and never clears it, so clicking again while it is already true
    // changes nothing.
    IconButton(
        onClick = { showMembersDialog.value = true },
        modifier = modifier
            .background(color = MaterialTheme.colorScheme.onBackground)
            .padding(10.dp)
    ) {
        Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = "Members",
            tint = MaterialTheme.colorScheme.background
        )
    }
}
