/*
 * Connects the splash destination to SplashScreen and decides what happens when loading ends: the
 * shared start flag is cleared, then the controller moves to the Home route.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.todolist.ui.theme.screens.SplashScreen
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel

class SplashScreenContent(private val homeViewModel: HomeScreenViewModel,
                                  private val viewModel: UserAccountViewModel,
                                  private val start: MutableState<Boolean>,
                                  private val navHostController: NavHostController,
                                  private val isConnected: State<Boolean>) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val connected = isConnected.value
        // navigate is called without pop options, so the splash entry stays on the back stack
        // below Home; start flips to false before navigate runs.
        SplashScreen(
            homeViewModel,
            viewModel,
            onLoadingComplete = {
                start.value = false
                navHostController.navigate(NavRoutes.Home.route)
            },
            isConnected = connected
        )
    }

}
