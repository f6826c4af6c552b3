/*
 * Draws the floating notification bar from two states backed by the view model: the current
 * message supplies the text and icon, and a separate flag controls visibility.
 */
package com.example.todolist.ui.theme.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.utils.FloatingNotificationBar
import com.example.todolist.utils.SnackbarMessage

class SnackbarNotificationContent(
    private val snackBarViewModel: SnackBarViewModel,
    private val snackBarState: State<SnackbarMessage?>,
    private val snackBarIsVisible: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // With no current message the bar still gets text and an icon; for example, a null message
        // with visible true shows "Notification" with the bell icon.
        val message = snackBarState.value?.message ?: "Notification"
        val visible = snackBarIsVisible.value
        val icon = snackBarState.value?.icon ?: Icons.Filled.Notifications

        // Padding is applied before the clip, so the 20dp margin stays outside the rounded shape,
        // whose corners are 20 percent of the bar's size; dismissing is left to the view model.
        FloatingNotificationBar(
            message = message,
            icon = icon,
            isVisible = visible,
            onDismiss = { snackBarViewModel.dismissCurrentMessage() },
            modifier = Modifier
                .padding(20.dp)
                .clip(RoundedCornerShape(20))
        )
    }

}
