/*
 * A suspend function object that, when invoked from a coroutine, jumps the pager straight to the
 * stored page without animating; the scope argument is not used.
 */
package com.example.todolist.ui.theme.screens

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope

private class PagerScrollToPageFirst(
    private val pagerState: PagerState,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Scroll to the specified page immediately
        pagerState.scrollToPage(page)
    }
}
