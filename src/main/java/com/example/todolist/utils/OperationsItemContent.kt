package com.example.todolist.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.todolist.data.Operation

/**
 * Row content for one operation: the operation item followed by a divider, with delete offered
 * through the callback.
 */
class OperationsItemContent(items: List<Operation>, isAdmin: Boolean, onDeleteOperationClick: (Operation) -> Unit) : Function4<LazyItemScope?, Int, Composer, Int, Unit> {
	private val isAdmin: Boolean = isAdmin

	private val items: List<Operation> = items

	private val onDeleteOperationClick: (Operation) -> Unit = onDeleteOperationClick

	override operator fun invoke(lazyItemScope: LazyItemScope?, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
        var dirty: Int
        // When the caller left the scope bits unknown (0), they are set to 4 if it changed, else
        // 2.
        if (changed and 6 == 0) {
            dirty = (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Same for index in the next bit pair: 32 if changed, 16 if not.
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Mask 147 covers both parameter pairs plus bit 0; a result of 146 (2 + 16 + 128) lets the
        // row be skipped.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Index comes from the lazy list and must lie within items.
            val operation = items[index]
            composer.startReplaceGroup(1681773985)
            OperationItem(operation, isAdmin, onDeleteOperationClick, composer, Operation.`$stable`)
            HorizontalDivider(Modifier.padding(vertical = 5.dp), 0.dp, MaterialTheme.colorScheme.onPrimaryContainer, composer, 6, 2)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
