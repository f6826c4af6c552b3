/*
 * Navigation route strings; the collaboration route takes an id argument.
 */
package com.example.todolist.ui.theme.navigation

sealed class NavRoutes(val route: String) {
    data object Start : NavRoutes("start")
    data object Home : NavRoutes("home")
    data object Collaboration : NavRoutes("collaboration/{id}")
}
