/*
 * Two Compose buttons that carry the Google logo from R.drawable.google_logo: a round floating
 * button sized from an integer, and an extended button that puts the logo before a text label.
 * Both only forward clicks to their callbacks.
 */
package com.example.todolist.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.todolist.R

/**
 * Small round button with the Google logo; width is its size in dp.
 */
@Composable
fun GoogleButtonIcon(
    modifier: Modifier = Modifier,
    width: Int,
    onGoogleFapClicked: () -> Unit
) {
    FloatingActionButton(
        onClick = onGoogleFapClicked,
        modifier = modifier.size(width.dp)
    ) {
        // The logo is half the button size by integer division, so width 56 gives a 28 dp logo and
        // width 45 gives a 22 dp one.
        Image(
            painter = painterResource(id = R.drawable.google_logo),
            contentDescription = "Sign in with Google",
            modifier = Modifier.size((width / 2).dp)
        )
    }
}

/**
 * Extended button with the Google logo followed by the text.
 */
@Composable
fun GoogleButtonFab(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    elevation: Dp = 10.dp
) {
    // elevation sets only the resting elevation; the other states keep the library defaults.
    ExtendedFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        elevation = FloatingActionButtonDefaults.elevation(defaultElevation = elevation)
    ) {
        Image(
            painter = painterResource(id = R.drawable.google_logo),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        // A fixed 12 dp gap sits between the 24 dp logo and the label.
        Spacer(modifier = Modifier.width(12.dp))
        Text(text)
    }
}
