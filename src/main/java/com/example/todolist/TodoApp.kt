/*
 * Builds the dependency container when the process starts and registers a high-importance
 * notification channel with the id "Tasks_notifications".
 */
package com.example.todolist

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.example.todolist.data.AppContainer
import com.example.todolist.data.DefaultAppContainer

 class TodoApp : Application() {

     /**
      * This is lateinit, so reading it before onCreate assigns it throws
      * UninitializedPropertyAccessException.
      */
     lateinit var  container : AppContainer
    override fun onCreate() {
        super.onCreate()
        container = DefaultAppContainer(this)
        val channel = NotificationChannel("Tasks_notifications", "Tasks",NotificationManager.IMPORTANCE_HIGH)
        channel.description = "Tasks reminder"
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
     }
}
