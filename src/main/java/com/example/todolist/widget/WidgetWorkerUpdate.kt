package com.example.todolist.widget

import android.content.Context
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** The task, as JSON, that MarkTaskCompleteAction toggles. */
val task = ActionParameters.Key<String>("task")

/**
 * Refreshes every TasksWidget from WorkManager.
 */
class WidgetWorkerUpdate(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        TasksWidget().updateAll(applicationContext)
        return Result.success()
    }
}
