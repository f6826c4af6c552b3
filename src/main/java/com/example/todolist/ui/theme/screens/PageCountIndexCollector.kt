/*
 * A flow collector that writes each emitted page index into a MutableIntState, so that Compose
 * readers of that state recompose.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.flow.FlowCollector

// Сохраняет полученный индекс страницы
private class PageCountIndexCollector(
    private val pageCountIndex: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pageCountIndex.intValue = value
    }
}
