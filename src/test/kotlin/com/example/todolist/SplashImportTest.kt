/*
 * Checks the import done at startup. The online task and the signed-in user are set up through the
 * application's container before any activity exists, then MainActivity is launched by hand. The
 * test waits for the online task to be shown without any import click.
 */
package com.example.todolist

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.todolist.data.OfflineTask
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The import after sign-in: a user still signed in when the app starts gets the online tasks at the splash. */
@RunWith(RobolectricTestRunner::class)
class SplashImportTest {
    /**
     * An empty rule starts no activity, which lets the sign-in happen before the launch.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = resetApp()

    @Test
    fun splashImportsTheSignedInUsersTasks() {
        val container = ApplicationProvider.getApplicationContext<TodoApp>().container
        runBlocking {
            container.onlineTasksRepository.saveTask("u11", OfflineTask(id = 7, title = "Imported at start"))
            // Signs in with an intent carrying the id and displayName extras that the account
            // picker would return.
            container.googleAuthUiClient.signInWithIntent(Intent().putExtra("id", "u11").putExtra("displayName", "Hal"))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits inside use, so the scenario is closed only after the task is shown.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Imported at start").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
