/*
 * Handles a tap on the tasks widget: it reads a task sent as JSON in the action parameters, flips
 * that task's completion flag in the local database, then redraws every instance of the tasks
 * widget.
 */
package com.example.todolist.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.updateAll
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.example.todolist.data.OfflineTask
import com.example.todolist.data.TasksDatabase
import com.google.gson.Gson

class MarkTaskCompleteAction: ActionCallback {
    // Toggles the completion state of the task passed as JSON and refreshes all widgets
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // If the action arrived without this task parameter, the action ends here with no database
        // write and no redraw.
        val taskJson = parameters[task] ?: return
        val gson = Gson()
        val taskItem = gson.fromJson(taskJson, OfflineTask::class.java)
        val taskDao = TasksDatabase.getDatabase(context).offlineTasksDao()
        // Writes a copy with only the flag negated, so true becomes false and false becomes true.
        taskDao.update(taskItem.copy(isCompleted = !taskItem.isCompleted))

        val appWidget = TasksWidget()
        appWidget.updateAll(context)
    }

    /**
     * Enqueues a single WidgetWorkerUpdate run through WorkManager, with no constraints set.
     */
    private fun scheduleWidgetUpdateWorker(context: Context) {
        val updateWorkRequest =
            OneTimeWorkRequestBuilder<WidgetWorkerUpdate>()
                .build()

        WorkManager
            .getInstance(context)
            .enqueue(updateWorkRequest)
    }

}
