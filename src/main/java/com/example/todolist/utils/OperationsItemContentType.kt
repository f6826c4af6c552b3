/*
 * Maps a list index to a content type by passing the operation at that index to the supplied
 * function.
 */
package com.example.todolist.utils

import com.example.todolist.data.Operation

class OperationsItemContentType(contentType: Function1<Operation, Any?>, items: List<Operation>) : Function1<Int, Any?> {
	private val items: List<Operation> = items

	private val contentType: Function1<Operation, Any?> = contentType

	override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

}
