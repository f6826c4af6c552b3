package com.example.todolist.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * Icon button content for the add-collaborator password field. It holds only the shared state, so
 * the click handler and the icon choice read the same flag.
 */
internal class AddCollabPasswordToggle(private val showPassword: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
	override operator fun invoke(composer: Composer, changed: Int) {
		// Skips only when the changed flags report stable input (masked value 2) and the composer
		// allows skipping.
		if (changed and 3 != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(131335293, changed, -1, "com.example.todolist.utils.AddCollabDialog.<anonymous>.<anonymous>.<anonymous> (Dialogs.kt:430)")
        }
        val showPassword: MutableState<Boolean> = showPassword
        composer.startReplaceGroup(-2073846851)
        var onToggle = composer.rememberedValue()
        // Toggle lambda is built once and reused on recomposition, so the button keeps a stable
        // onClick.
        if (onToggle === Composer.Empty) {
            onToggle = {
                showPassword.value = !showPassword.value
            }
            composer.updateRememberedValue(onToggle)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = onToggle as () -> Unit
        composer.endReplaceGroup()
        IconButton(onClick, null, false, null, null, null, rememberComposableLambda(-450964709, true, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if (changed and 3 != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-450964709, changed, -1, "com.example.todolist.utils.AddCollabDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Dialogs.kt:431)")
                    }
                    // Open eye while shown, crossed eye while hidden; reading value here
                    // recomposes only this inner content.
                    Icon(if (showPassword.value) {
                        Icons.Filled.Visibility
                    } else {
                        Icons.Filled.VisibilityOff
                    }, "Toggle password visibility", null, 0L, composer, 48, 12)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }, composer, 54), composer, 1572870, 62)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
	}

}
