/*
 * Builds the placeholder shown when there are no tasks: a large check-circle icon centered above a
 * title that names the label. The class only holds the label and exposes the UI as a lambda with
 * an AnimatedVisibilityScope receiver, so it can be passed straight in as AnimatedVisibility
 * content. The label is read each time the lambda composes.
 */
package com.example.todolist.ui.theme.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import java.util.Locale

/** Content shown by the tasks list's AnimatedVisibility when there are no tasks for [label]. */
internal class TasksListEmptyContent(
    private val label: String
) {
    /**
     * The lambda is created once per instance when the property initializes, so callers get the
     * same lambda object on every access.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Size is applied before padding, so the icon takes a 200dp box with the glyph
                // drawn in the inner 160dp; the null description marks it as decorative for
                // accessibility.
                Icon(
                    Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(200.dp).padding(20.dp)
                )
                // Capitalize the first letter of the label
                val title = label.replaceFirstChar { c ->
                    if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()
                }
                // For label "completed" the title becomes "Completed"; a label starting with an
                // uppercase letter or a digit is kept as is, and an empty label leaves only the
                // fixed words around it.
                Text(
                    text = "No " + title + " Taskz",
                    modifier = Modifier.padding(bottom = 10.dp),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
