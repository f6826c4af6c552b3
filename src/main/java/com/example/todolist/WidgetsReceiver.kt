/*
 * Links the system's app-widget broadcasts to TasksWidget, which renders each placed widget.
 */
package com.example.todolist

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.example.todolist.widget.TasksWidget

class WidgetsReceiver: GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = TasksWidget()
}
