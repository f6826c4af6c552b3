/*
 * Three composables play Lottie animations bundled as raw resources. Each loads a composition with
 * rememberLottieComposition, turns it into a progress value with animateLottieCompositionAsState,
 * and passes both to LottieAnimation. ImportAnimation loops forever inside a centered full-screen
 * column above a caption. StartingAppAnimation plays once and DefaultList loops; both advance only
 * while the caller's isPlaying is true and take their size from the caller's modifier.
 */
package com.example.todolist.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.todolist.R

@Composable
fun ImportAnimation(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier.
        fillMaxSize().
        padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition is remembered, so the raw resource is not reloaded on every
        // recomposition. Its value is null until loading finishes, and LottieAnimation draws
        // nothing until then.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.import_animation)
        )

        // IterateForever restarts the animation at its end, so progress keeps cycling from 0 to 1
        // for as long as this column stays in the composition.
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )

        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier.
            size(300.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = "Fetching data",
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
    }
}

@Composable
fun StartingAppAnimation(modifier: Modifier = Modifier, isPlaying: Boolean) {
    val appInicialized by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.startingapp)
    )

    // Without an iterations argument the animation runs through once and holds its last frame.
    // While isPlaying is false, progress stays where it stopped.
    val progress by animateLottieCompositionAsState(
        composition = appInicialized,
        isPlaying = isPlaying
    )

    // Progress is passed as a lambda, so the state is read inside LottieAnimation on each frame,
    // and this function is not recomposed every frame.
    LottieAnimation(
        composition = appInicialized,
        progress = { progress },
        modifier = modifier
    )
}

@Composable
fun DefaultList(modifier: Modifier = Modifier, isPlaying: Boolean) {
    val loadListItems by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loadinglistitems)
    )

    // This loops like ImportAnimation. Setting isPlaying to false pauses it on the current frame,
    // and setting it back to true resumes from there.
    val progress by animateLottieCompositionAsState(
        composition = loadListItems,
        isPlaying = isPlaying,
        iterations = LottieConstants.IterateForever
    )

    LottieAnimation(
        composition = loadListItems,
        progress = { progress },
        modifier = modifier
    )
}
