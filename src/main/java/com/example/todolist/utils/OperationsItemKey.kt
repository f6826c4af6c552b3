/*
 * Turns a list index into an item key by applying the key function to the operation at that index.
 */
package com.example.todolist.utils

import com.example.todolist.data.Operation

class OperationsItemKey(key: Function1<Operation, Any>, items: List<Operation>) : Function1<Int, Any> {
	private val items: List<Operation> = items

	private val key: Function1<Operation, Any> = key

	override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }

}
