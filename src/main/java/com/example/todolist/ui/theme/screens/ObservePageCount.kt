/*
 * Keeps an int state equal to the pager's current page.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState

private suspend fun observePageCount(
	pagerState: PagerState,
	pageCountIndex: MutableIntState
) {
	// Collecting suspends until the coroutine is cancelled, so this needs its own coroutine.
	snapshotFlow { pagerState.currentPage }
		.collect { page -> pageCountIndex.intValue = page }
}
