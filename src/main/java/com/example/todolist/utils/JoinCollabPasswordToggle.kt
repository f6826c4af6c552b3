/*
 * Draws the show-password toggle for joining a collaboration. The flag is held by the caller, and
 * the open-eye icon appears only while the flag is true.
 */
package com.example.todolist.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class JoinCollabPasswordToggle(private val showPassword: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The lambda is remembered with no keys, so recomposition keeps one handler. The handler
        // negates whatever value the flag holds when it is tapped.
        val onClick: () -> Unit = remember {
            { showPassword.value = !showPassword.value }
        }
        IconButton(onClick = onClick) {
            Icon(
                imageVector = if (showPassword.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                contentDescription = "Toggle password visibility"
            )
        }
    }
}
