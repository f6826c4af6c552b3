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
 * Password visibility toggle for the join dialog, driven by one shared state flag.
 */
internal class JoinCollabPasswordToggle(private val showPassword: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
	override operator fun invoke(composer: Composer, changed: Int) {
		// Body runs unless flags masked with 3 equal 2 (unchanged input) and skipping is
		// permitted.
		if (changed and 3 != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(-1314638620, changed, -1, "com.example.todolist.utils.JoinCollabDialog.<anonymous>.<anonymous>.<anonymous> (Dialogs.kt:535)")
        }
        val showPassword: MutableState<Boolean> = showPassword
        composer.startReplaceGroup(2037409746)
        var onToggle = composer.rememberedValue()
        // Remembered on first composition only; every later click flips the same state object.
        if (onToggle === Composer.Empty) {
            onToggle = {
                showPassword.value = !showPassword.value
            }
            composer.updateRememberedValue(onToggle)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = onToggle as () -> Unit
        composer.endReplaceGroup()
        IconButton(onClick, null, false, null, null, null, rememberComposableLambda(2108897798, true, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if (changed and 3 != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(2108897798, changed, -1, "com.example.todolist.utils.JoinCollabDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Dialogs.kt:536)")
                    }
                    // Icon follows the state: Visibility when the password is visible,
                    // VisibilityOff when it is masked.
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
