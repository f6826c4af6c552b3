package com.example.todolist

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (TodoApp, then MainActivity), waits past the splash to Home,
 * prints what the screen shows and saves a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsSplashThenHome() {
        val app = ApplicationProvider.getApplicationContext<TodoApp>()
        assertNotNull(app.container)
        // getNotificationChannel returns null for an unregistered id, and then the name check
        // below throws.
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel("Tasks_notifications")
        assertEquals("Tasks", channel.name)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Uncompleted").fetchSemanticsNodes().isNotEmpty() }
        // Unlimited depth over the unmerged tree lists every node on Home, not only the merged
        // ones.
        println(rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
        // The NATIVE graphics mode on the class is what lets view.draw render real pixels into
        // this bitmap.
        val bitmap = rule.runOnUiThread {
            val view = rule.activity.window.decorView
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        // The path is relative to the working directory; PNG is lossless, so the quality of 100
        // has no effect.
        File("target").mkdirs()
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
