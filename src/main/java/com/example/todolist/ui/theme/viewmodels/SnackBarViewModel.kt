package com.example.todolist.ui.theme.viewmodels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import com.example.todolist.utils.SnackbarMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The floating notification bar's current message and its visibility.
 */
class SnackBarViewModel : ViewModel() {
    private val _currentMessage = MutableStateFlow(SnackbarMessage())
    val currentMessage = _currentMessage.asStateFlow()
    private val _isVisible = MutableStateFlow(false)
    val isVisible = _isVisible.asStateFlow()

    // Shows the message, and hides it after its duration unless another one took its place.
    suspend fun show(message: String, duration: Long = 3000L, icon: ImageVector = Icons.Filled.Notifications) {
        val snackbarMessage = SnackbarMessage(message, duration, icon)
        _currentMessage.value = snackbarMessage
        _isVisible.value = true
        delay(duration)
        if (_currentMessage.value === snackbarMessage) _isVisible.value = false
    }

    fun dismissCurrentMessage() {
        _isVisible.value = false
    }
}
