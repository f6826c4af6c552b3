/*
 * Drives MainActivity under Robolectric through the signed-in flows. Each test waits for Home,
 * signs in through the Google button with account extras, then checks screen text, toasts and the
 * repositories behind them. Connectivity is switched with setConnected, which fires the shadow
 * ConnectivityManager's callbacks, so the offline branches run without a real network. The online
 * repository is read directly from the app container to check what reached it. resetApp after each
 * test gives the next one a new database and a signed-out auth.
 */
package com.example.todolist

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.todolist.data.OfflineTask
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign-in, online tasks, import, profile and sign-out, and the floating notification bar. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Launches MainActivity for each test; rule.app and rule.activity both come from this
     * activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Runs before the rule closes the activity, so it only sets up the next test's database and
     * signs out; this activity keeps reading its own database until it closes.
     */
    @After
    fun tearDown() = resetApp()

    /**
     * Reads the user's online tasks synchronously from the container, without the UI, so waitUntil
     * blocks can poll it.
     */
    private fun online(userId: String) = runBlocking { rule.app.container.onlineTasksRepository.getTasks(userId) }

    @Test
    fun failedSignInShowsItsErrorThenSignInShowsTheName() {
        // Uncompleted is a Home tab label, so this waits out the splash before anything is
        // clicked.
        rule.waitForText("Uncompleted")
        // The result intent carries no account extras, and the app answers with the cancelled
        // message awaited next.
        rule.signIn()
        rule.waitForText("Google sign in was cancelled")

        // A second sign-in with id, name and email succeeds: the name is shown and the Google
        // button disappears.
        rule.signIn("id" to "u3", "displayName" to "Ada Lovelace", "email" to "ada@example.com")
        rule.waitForText("Ada Lovelace")
        rule.waitForText("Sign in with Google", present = false)
    }

    @Test
    fun signedInTasksGoOnlineAndOfflineOnesWaitForSync() {
        rule.waitForText("Uncompleted")
        rule.signIn("id" to "u4", "displayName" to "Grace")
        rule.waitForText("Grace")
        rule.addTask("Online task", "synced")
        // The task must reach the online store flagged synced, not just appear locally; this is
        // polled for up to 10 seconds.
        rule.waitUntil(10_000) { online("u4").any { it.title == "Online task" && it.isSynced } }
        rule.waitForText("Synced")

        // Reports the network as lost to every registered callback, so the next add takes the
        // offline path.
        rule.setConnected(false)
        rule.addTask("Offline task", "kept here")
        rule.waitForText("Not synced")
        // An offline add only toasts, keeps the Room row unsynced and sends nothing online.
        assertEquals("No internet connection: the task is saved on this device", ShadowToast.getTextOfLatestToast())
        assertFalse(rule.rows().single { it.title == "Offline task" }.isSynced)
        assertTrue(online("u4").none { it.title == "Offline task" })

        // Back online, card button 3 pushes the waiting task, and it is then stored online as
        // synced.
        rule.setConnected(true)
        rule.clickCardButton("Offline task", 3)
        rule.waitForText("Synced")
        assertTrue(online("u4").single { it.title == "Offline task" }.isSynced)

        // Card button 2 deletes, and deleting a synced task also removes it from the online store.
        rule.clickCardButton("Online task", 2)
        rule.waitUntil(10_000) { online("u4").none { it.title == "Online task" } }
    }

    @Test
    fun importFetchesTheUsersTasksAndReportsOffline() {
        // Seeded before sign-in so the import has one remote task with the known id 50.
        runBlocking { rule.app.container.onlineTasksRepository.saveTask("u5", OfflineTask(id = 50, title = "Remote task")) }
        rule.waitForText("Uncompleted")
        rule.signIn("id" to "u5", "displayName" to "Linus")
        rule.waitForText("Linus")

        // Offline, Import shows the floating notification bar instead of fetching, and Dismiss
        // must hide it again.
        rule.setConnected(false)
        rule.onNodeWithContentDescription("Import tasks").performClick()
        rule.waitForText("No internet connection")
        rule.onNodeWithContentDescription("Dismiss").performClick()
        rule.waitForText("No internet connection", present = false)

        rule.setConnected(true)
        rule.onNodeWithContentDescription("Import tasks").performClick()
        rule.waitForText("Taskz fetched Successfully")
        rule.waitForText("Remote task")
        // Id 50 in Room shows the imported row kept the remote id.
        assertEquals(50, rule.rows().single().id)
    }

    @Test
    fun profileDialogSignsOutAndClearsLocalTasks() {
        rule.waitForText("Uncompleted")
        rule.signIn("id" to "u6", "displayName" to "Margaret", "email" to "margaret@example.com")
        rule.waitForText("Margaret")
        rule.addTask("Private task", "mine")

        // Tapping the shown name opens the profile dialog with the email and Sign out.
        rule.onNodeWithText("Margaret").performClick()
        rule.onNodeWithText("margaret@example.com").assertExists()
        rule.onNodeWithText("Sign out").performClick()
        rule.waitForText("Signed out successfully!")
        // Sign-out also empties the personal list, checked on screen and in the Room rows.
        rule.waitForText("No Uncompleted Taskz")
        rule.waitForText("Margaret", present = false)
        assertTrue(rule.rows().isEmpty())
    }
}
