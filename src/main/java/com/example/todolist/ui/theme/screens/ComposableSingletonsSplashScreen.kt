/*
 * Provides one composable lambda that plays a Lottie animation from a raw resource a single time.
 * The animation sits centered in a full-screen box painted with the theme's background color.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.todolist.R

object ComposableSingletonsSplashScreen {
    /**
     * The AnimatedVisibilityScope receiver means this lambda can only be used where that scope is
     * supplied, such as AnimatedVisibility content.
     */
    internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.startinganimations)
        )
        val progress by animateLottieCompositionAsState(
            composition = composition,
            iterations = 1,
            isPlaying = true
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center
        ) {
            // Progress is passed as a lambda that reads the delegated animation state each time it
            // is called. The composition stays null until the raw resource has loaded.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.background(MaterialTheme.colorScheme.background)
            )
        }
    }
}
