/*
 * Same jump as scrollPagerToPage: moves the pager to the index without animation.
 */
package com.example.todolist.ui.theme.screens

import com.google.accompanist.pager.PagerState

@Suppress("EXPERIMENTAL_IS_NOT_ENABLED")
internal suspend fun scrollPagerToPageAlt(pagerState: PagerState, index: Int) {
	pagerState.scrollToPage(index)
}
