/*
 * Shows an app widget listing every task the DAO returns, each row a checkbox plus a title struck
 * through when the task is done. provideGlance turns the DAO's flow into a StateFlow before
 * providing content, and the composable collects it so any new list the DAO emits redraws the
 * rows. Ticking a checkbox writes a toggled copy back through the same DAO on the class's IO
 * scope.
 */
package com.example.todolist.widget

import android.content.Context
import android.util.Log
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.CheckBox
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.components.Scaffold
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextStyle
import com.example.todolist.data.TasksDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class TasksWidget : GlanceAppWidget() {

    /**
     * Its own Job is not tied to any Glance session, so writes launched here keep running after
     * the composition that started them, and the IO dispatcher keeps database work off the main
     * thread.
     */
    val scope = CoroutineScope(Dispatchers.IO + Job())

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // One DAO instance per session serves both the task flow and the checkbox writes.
        val taskDAO = TasksDatabase.getDatabase(context).offlineTasksDao()
        // stateIn without an initial value suspends until the DAO emits its first list, so content
        // is only provided once tasks are loaded. The collection runs as a child of this call, so it
        // ends with the widget's session.
        val task = taskDAO.getAllTasks().stateIn(CoroutineScope(coroutineContext))

        provideContent {
            GlanceTheme {
                Scaffold(
                    titleBar = {
                        Text(text = "Today's Tasks")
                    },
                    backgroundColor = GlanceTheme.colors.widgetBackground,
                ) {
                    // The StateFlow already holds a loaded list because stateIn returned, so the
                    // first frame shows tasks rather than an empty list.
                    val tasks = task.collectAsState()
                    LazyColumn {
                        items(tasks.value) { entry ->
                            Row( modifier = GlanceModifier.padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically, ) {
                                // A null entry shows unchecked, and its click only logs.
                                CheckBox(
                                    checked = entry?.isCompleted ?: false,
                                    onCheckedChange = {
                                        if (entry != null) {
                                            // Toggle completion state off the main thread
                                            scope.launch {
                                                // copy flips only isCompleted and keeps every other
                                                // field, so a done task is written back as not done
                                                // and the reverse.
                                                taskDAO.update(entry.copy(isCompleted = !entry.isCompleted))
                                            }
                                        } else {
                                            Log.e("TaskDaoWidget", "Task is null")
                                        }
                                    }
                                )
                                // Padding on an empty Spacer is the gap between checkbox and
                                // title.
                                Spacer(
                                    modifier = GlanceModifier.padding(10.dp)
                                )

                                val todo = entry?.title ?: "No title"

                                // Completed tasks get a line-through, others plain text.
                                Text(
                                    text = todo,
                                    style = TextStyle(color = GlanceTheme.colors.onSurface,
                                        textDecoration = if  (entry!!.isCompleted) TextDecoration.LineThrough else TextDecoration.None)
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}
