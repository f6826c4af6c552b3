/*
 * Content-type function that returns null for every item, giving no type.
 */
package com.example.todolist.utils

object OperationsItemContentTypeNone : Function1<Any, Nothing?> {
	override operator fun invoke(item: Any): Nothing? = null
}
