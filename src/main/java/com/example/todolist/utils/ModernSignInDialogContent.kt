/*
 * Draws the body of a sign-in prompt: a title, an explanation, a Google sign-in button and a
 * cancel link, centered in a padded column. Both actions end by calling onDismiss, so the prompt
 * closes whether the user signs in or cancels. The ColumnScope argument is not used.
 */
package com.example.todolist.utils

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class ModernSignInDialogContent(private val onSignIn: () -> Unit, private val onDismiss: () -> Unit) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Column laid out as a reusable node holding the card content
        Column(
            modifier = Modifier.padding(24.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Sign In Required",
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                "Sign in with Google to save your taskz online",
                modifier = Modifier.padding(vertical = 16.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8F),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // The handler is keyed on both callbacks. If the caller passes new lambdas, the
            // handler is rebuilt rather than keeping the old ones.
            val onClick: () -> Unit = remember(onSignIn, onDismiss) {
                {
                    // onSignIn is called first and onDismiss second, in the same click.
                    onSignIn()
                    onDismiss()
                }
            }
            GoogleButtonFab("Sign In With Google", onClick = onClick, elevation = 10.dp)
            TextButton(onClick = onDismiss, modifier = Modifier.padding(top = 5.dp)) {
                Text("Cancel")
            }
        }
    }
}
