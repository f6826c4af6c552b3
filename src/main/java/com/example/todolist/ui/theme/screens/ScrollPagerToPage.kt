/*
 * Jumps the pager straight to the given page index, without animation.
 */
package com.example.todolist.ui.theme.screens

import com.google.accompanist.pager.PagerState

@Suppress("EXPERIMENTAL_IS_NOT_ENABLED")
internal suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
	pagerState.scrollToPage(index)
}
