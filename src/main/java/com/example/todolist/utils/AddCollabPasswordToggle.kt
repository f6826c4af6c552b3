/*
 * Draws an icon button that flips a caller-owned show-password flag. The icon mirrors the flag, so
 * the button and the password field that reads the same state stay in step.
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

internal class AddCollabPasswordToggle(private val showPassword: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The lambda is remembered so the same instance is reused across recompositions. It reads
        // the flag at click time, not when it is created.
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
