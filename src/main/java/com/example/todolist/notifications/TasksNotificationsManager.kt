package com.example.todolist.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.example.todolist.R

/**
 * Posts the app's task notifications on the "Tasks_notifications" channel that TodoApp creates.
 */
class TasksNotificationsManager(private val context: Context) {

    // The summary that groups the app's task notifications.
    fun groupSummary() {
        val summary = NotificationCompat.Builder(context, "Tasks_notifications")
            .setSmallIcon(R.drawable.logo)
            .setContentTitle("Taskly")
            .setContentText("Your taskz are waiting")
            .setGroup("Tasks_group")
            .setGroupSummary(true)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(0, summary)
    }
}
