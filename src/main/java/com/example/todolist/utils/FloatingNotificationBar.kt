/*
 * Draws a transient notification strip and leaves its lifetime to the caller. It appears and
 * disappears with an animation as isVisible changes. The close button only reports the click, so
 * isVisible must be turned false elsewhere, as SnackBarViewModel.dismissCurrentMessage does.
 */
package com.example.todolist.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Floating bar with an icon, the message and a close button; shown only while isVisible is true.
 */
@Composable
fun FloatingNotificationBar(
    message: String,
    icon: ImageVector,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(visible = isVisible) {
        // inverseSurface sets the bar apart from the screen behind it.
        Surface(
            modifier = modifier,
            color = MaterialTheme.colorScheme.inverseSurface,
            shadowElevation = 6.dp
        ) {
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 4.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decorative, so it has no content description; the text carries the meaning.
                Icon(imageVector = icon, contentDescription = null)
                Spacer(modifier = Modifier.width(12.dp))
                // With fill false, a short message takes only its own width, and a long one wraps
                // instead of pushing the close button off the bar.
                Text(message, modifier = Modifier.weight(1f, fill = false))
                IconButton(onClick = onDismiss) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = "Dismiss")
                }
            }
        }
    }
}
