package com.example.todolist.ui.theme.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * Suspends until cancelled; snapshotFlow skips equal values, so writes happen only on page
 * changes.
 */
@OptIn(ExperimentalPagerApi::class)
suspend fun observeCurrentPage(pagerState: PagerState, pageCountIndex: MutableIntState) {
    // Keeps the page index state in step with the pager's current page
    snapshotFlow { pagerState.currentPage }.collect { pageCountIndex.intValue = it }
}
