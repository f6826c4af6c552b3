/*
 * Sets up the app's single Compose screen. It turns on edge-to-edge drawing and starts Firebase,
 * then, inside the theme, asks once for the notification and storage permissions and passes a
 * notifications manager to the navigation entry. After the content is set, it refreshes the placed
 * task widgets on a background coroutine.
 */
package com.example.todolist

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.RequiresApi
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.glance.appwidget.updateAll
import com.example.compose.ToDoListTheme
import com.example.todolist.notifications.TasksNotificationsManager
import com.example.todolist.ui.theme.navigation.TodoAppEntry
import com.example.todolist.widget.TasksWidget
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * POST_NOTIFICATIONS became a runtime permission in API 33, which is why this method is marked
     * as needing that level.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        FirebaseApp.initializeApp(this)

        setContent {
            ToDoListTheme(dynamicColor = true) {
                val response = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
                val accessPermission =  rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val readAccess = rememberPermissionState(permission = Manifest.permission.READ_EXTERNAL_STORAGE)
                // This manager is not wrapped in remember, so each time this lambda recomposes it
                // builds a new one from the activity context.
                val manager = TasksNotificationsManager(this)
                 // The key is constant, so this runs once when the content first enters
                 // composition. The three checks run in order, and each one asks only for a
                 // permission that is still denied.
                 LaunchedEffect(true) {
                   if(!response.status.isGranted)
                   {
                       response.launchPermissionRequest()
                   }
                     if(!accessPermission.status.isGranted)
                     {
                         accessPermission.launchPermissionRequest()
                     }
                     if(!readAccess.status.isGranted)
                     {
                         readAccess.launchPermissionRequest()
                     }
                }
                Surface()
                {
                    TodoAppEntry(manager)
                }
            }
        }
        // This runs on Dispatchers.IO, off the main thread. updateAll re-renders every placed
        // TasksWidget using the application context.
        CoroutineScope(Dispatchers.IO).launch {
            TasksWidget().updateAll(applicationContext)
        }
    }
}
