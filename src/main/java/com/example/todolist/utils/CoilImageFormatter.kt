/*
 * Shows a profile picture loaded from a URL with Coil, with a spinner while loading and a default
 * account icon on failure. The URL is first rewritten to https, then wrapped in an image request
 * and given to a disk-caching loader. The image and the icon take different click handlers, so a
 * tap means something different depending on whether the load worked. The spinner takes no click
 * handler.
 */
package com.example.todolist.utils

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.util.DebugLogger

object CoilImageFormatter {
    @Composable
    fun ProfileImage(
        onNotSignedClick: () -> Unit,
        onClick: () -> Unit,
        url: String?,
        modifier: Modifier = Modifier
    ) {
        // The context comes from the current composition, so this must be called from composable
        // code.
        val context = LocalContext.current

        // Replace http:// with https:// if needed
        val correctedUrl = url?.replace("http://", "https://")

        // Logs the URL after the rewrite, not the one the caller passed.
        Log.d("ImageURL", "Loading image: $correctedUrl")

        val imageRequest = ImageRequest.Builder(context)
            .data(correctedUrl)
            .build()

        // Disk caching lets the image be reused across loads. The debug logger sends Coil's
        // request events to the log.
        val imageLoader = ImageLoader.Builder(context)
            .diskCachePolicy(CachePolicy.ENABLED) // Enable disk caching
            .logger(DebugLogger()) // Enable logging for debugging
            .build()

        // The same modifier sizes all three states. Success adds onClick to it, and error adds
        // onNotSignedClick.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = "Profile Image",
            imageLoader = imageLoader,
            modifier = modifier,
            loading = {
                CircularProgressIndicator(modifier = modifier)
            },
            success = { state ->
                Image(
                    painter = state.painter,
                    contentDescription = null,
                    modifier = modifier.clickable(onClick = onClick),
                    contentScale = ContentScale.Crop,
                )
            },
            error = {
                // Handle errors
                Log.e("ImageError", it.result.throwable.toString())
                Icon(
                    imageVector = Icons.Default.AccountCircle,
                    contentDescription = null,
                    modifier = modifier.clickable(onClick = onNotSignedClick),

                )

            }
        )
    }
}
