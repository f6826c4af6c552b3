/*
 * Shows a centred task icon for a fixed time, then fades it out and calls onLoadingComplete.
 * Meanwhile it watches the account view model's auth state. Any sign-in error message is shown as
 * a toast. Once sign-in succeeds, it asks the home view model to import data for the signed-in
 * user and passes the connectivity flag through. The timer runs in its own effect and does not
 * wait for sign-in or the import to finish.
 */
package com.example.todolist.ui.theme.screens

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Task
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    homeViewModel: HomeScreenViewModel,
    userAccountViewModel: UserAccountViewModel,
    onLoadingComplete: () -> Unit,
    isConnected: Boolean
) {
    // Starts true so the icon shows at once; only the timer effect below sets it false, which
    // starts the fade-out.
    var isVisible by remember { mutableStateOf(true) }
    val context = LocalContext.current

    val authState by userAccountViewModel.state.collectAsState()

    // Re-runs only when the message value changes, and a null message shows nothing.
    LaunchedEffect(authState.signInErrorMessage) {
        authState.signInErrorMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }

    LaunchedEffect(authState.isSignInSuccessful) { // triggers after it's logged in
        if (authState.isSignInSuccessful) {
            // Read once at this moment, so if userData is still null, importData gets a null uid.
            val userData = userAccountViewModel.userData.value
            homeViewModel.importData(
                uid = userData?.userId,
                onError = { error ->
                    Toast.makeText(context, error ?: "Data import failed", Toast.LENGTH_LONG).show()
                },
                onSuccess = {  },
                isConnected = isConnected
            )
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                modifier = Modifier.size(160.dp),
                imageVector = Icons.Default.Task,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }

    // The Unit key keeps this from restarting on recomposition: 2000 ms visible plus 500 ms of
    // fade-out means onLoadingComplete fires about 2500 ms after first composition.
    LaunchedEffect(Unit) {
        delay(2000)
        isVisible = false  // Trigger exit animation
        delay(500)         // Wait for exit animation to complete
        onLoadingComplete()
    }
}
