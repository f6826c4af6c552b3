/*
 * Draws one row of a lazy list of operations. It looks up the operation at the given index,
 * renders it with the admin flag and delete callback, and follows it with a divider. The
 * LazyItemScope argument is not used.
 */
package com.example.todolist.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.todolist.data.Operation

class OperationsItemContent(items: List<Operation>, isAdmin: Boolean, onDeleteOperationClick: (Operation) -> Unit) {
	private val isAdmin: Boolean = isAdmin

	private val items: List<Operation> = items

	private val onDeleteOperationClick: (Operation) -> Unit = onDeleteOperationClick

	@Composable
	operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must be within items; an index out of range throws.
        val operation = items[index]
        OperationItem(operation, isAdmin, onDeleteOperationClick)
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 5.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }

}
