package com.example.todolist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.example.todolist.data.TasksDatabase
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

val AppRule.app get() = activity.application as TodoApp

// The Room rows of the personal tasks.
fun AppRule.rows() = runBlocking { app.container.offlineTasksDao.getAllTasks().first() }

// Waits until a text or content description holding text is shown (or, present = false, gone).
fun AppRule.waitForText(text: String, present: Boolean = true) = waitUntil(10_000) {
    val shown = hasText(text, substring = true) or hasContentDescription(text, substring = true)
    onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == present
}

fun AppRule.field(label: String): SemanticsNodeInteraction = onNode(hasSetTextAction() and hasText(label))

// Clicks a task card's part (0 check box, 1 edit, 2 delete, 3 sync) through its click action, as
// the floating buttons may cover it on the small test screen.
fun AppRule.clickCardButton(title: String, index: Int) =
    onAllNodes(hasClickAction() and hasAnyAncestor(hasText(title)))[index].performSemanticsAction(SemanticsActions.OnClick)

fun AppRule.addTask(title: String, description: String) {
    onNodeWithContentDescription("Add Task").performClick()
    field("Title").performTextInput(title)
    field("Description").performTextInput(description)
    onNodeWithText("Add").performClick()
    waitForText(title)
}

// Goes through the Google button and the sign-in dialog; the stand-in's account picker answers
// with the given account extras (none: a cancelled sign-in).
fun AppRule.signIn(vararg account: Pair<String, String>) {
    onNodeWithContentDescription("Sign in with Google").performClick()
    onNodeWithText("Sign In With Google").performClick()
    val shadowActivity = shadowOf(activity as Activity)
    val request = shadowActivity.nextStartedActivityForResult
    val result = Intent().apply { account.forEach { (key, value) -> putExtra(key, value) } }
    runOnUiThread { shadowActivity.receiveResult(request.intent, Activity.RESULT_OK, result) }
    waitForIdle()
}

fun AppRule.setConnected(connected: Boolean) = runOnUiThread {
    val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(manager).networkCallbacks.forEach {
        if (connected) it.onAvailable(manager.activeNetwork!!) else it.onLost(manager.activeNetwork!!)
    }
}

fun AppRule.openDrawerItem(label: String) {
    onNodeWithContentDescription("Menu").performClick()
    waitForIdle()
    onNodeWithText(label).performClick()
    waitForIdle()
}

// The next test's app gets a new database and a signed-out auth (this one's stays open: the
// activity, closed after the test, still reads it).
fun resetApp() {
    TasksDatabase.INSTANCE = null
    FirebaseAuth.getInstance().signOut()
}

