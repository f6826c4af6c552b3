/*
 * Tests notifications and the Glance widget against Robolectric's shadow AppWidgetManager. Widgets
 * are bound directly with addBoundWidget, and placed ones also get an APPWIDGET_UPDATE broadcast
 * sent to WidgetsReceiver. The views inflated for a widget id are laid out at 1000 by 1000 and
 * searched for a check box beside a title. await polls while idling the main looper, since widget
 * updates, Glance sessions and WorkManager finish asynchronously. Each test gets its own
 * WorkManager delegate, and tearDown cancels the work before clearing it and resetting the app.
 */
package com.example.todolist

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.example.todolist.data.OfflineTask
import com.example.todolist.data.TasksDatabase
import com.example.todolist.widget.MarkTaskCompleteAction
import com.example.todolist.widget.TasksWidget
import com.example.todolist.widget.WidgetWorkerUpdate
import com.example.todolist.widget.task
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Notifications (a task card tap posts the grouped summary) and the Glance widget, its action and its worker. */
@RunWith(RobolectricTestRunner::class)
class WidgetAndNotificationsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Uses TasksDatabase.getDatabase, so it works on the same database the app and widget use in
     * this test.
     */
    private val dao get() = TasksDatabase.getDatabase(app).offlineTasksDao()
    private val receiver get() = ComponentName(app, WidgetsReceiver::class.java)

    // A fresh WorkManager per test (WorkManager.initialize refuses a second call in one JVM).
    @Before
    fun workManager() = WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build()))

    /**
     * Work is cancelled and waited on before the delegate is cleared, so no queued worker runs
     * into the next test.
     */
    @After
    fun tearDown() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        WorkManagerImpl.setDelegate(null)
        resetApp()
    }

    @Test
    fun tappingATaskCardPostsTheGroupedSummaryNotification() {
        // Posted notifications must include one on the app channel with the group summary flag
        // set.
        rule.waitForText("Uncompleted")
        rule.addTask("Buy milk", "Two litres")
        rule.onNode(hasText("Buy milk") and hasClickAction()).performClick()
        rule.waitForIdle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(posted.any { it.channelId == "Tasks_notifications" && it.flags and Notification.FLAG_GROUP_SUMMARY != 0 })
    }

    /**
     * Up to 400 rounds: each advances the main looper by 50 ms and sleeps 20 ms for background
     * threads, then returns the probe's first non-null result; null keeps polling, and running out
     * throws.
     */
    private fun <T : Any> await(what: String, probe: () -> T?): T {
        repeat(400) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Returns the row id that insert reports, as an Int.
     */
    private fun insertTask(title: String) = runBlocking { dao.insert(OfflineTask(title = title)) }.toInt()
    /**
     * single throws if no row has that id.
     */
    private fun row(id: Int) = runBlocking { dao.getAllTasks().first() }.single { it.id == id }

    /** Binds widget [id] to WidgetsReceiver; it shows nothing until the app updates it. */
    private fun bindWidget(id: Int) {
        // provider ties the bound widget to WidgetsReceiver, so this app's Glance updates reach
        // it.
        val info = AppWidgetProviderInfo().apply { provider = receiver; minWidth = 400; minHeight = 400 }
        // Re-inflate on each update: RemoteViews.reapply refuses list adapters outside an AppWidgetHostView.
        shadowOf(AppWidgetManager.getInstance(app)).apply { setAlwaysRecreateViewsDuringUpdate(true); addBoundWidget(id, info) }
    }

    /** Places widget [id] as a launcher does: bind it, then send APPWIDGET_UPDATE to the receiver. */
    private fun placeWidget(id: Int) {
        // The broadcast names only this id, so the receiver updates only this widget.
        bindWidget(id)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }

    /**
     * Depth-first list of the view and every descendant, the view itself first.
     */
    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    /** The check box of widget [id] once it, laid out as on a home screen, shows [title] with that box [checked]. */
    private fun awaitWidgetRow(id: Int, title: String, checked: Boolean): CompoundButton = await("widget $id: $title checked=$checked") {
        // Null until the widget has views, so await keeps polling.
        val root = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id) ?: return@await null
        // Exact 1000-pixel specs force a layout pass, so the widget's list items exist before the
        // tree is searched.
        root.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        root.layout(0, 0, 1000, 1000)
        val views = root.tree()
        // Needs exactly one check box in the wanted state plus a plain TextView, not the box's own
        // label, showing the title; otherwise null, and await retries.
        views.filterIsInstance<CompoundButton>().singleOrNull { it.isChecked == checked }
            ?.takeIf { views.any { it is TextView && it !is CompoundButton && it.text.toString() == title } }
    }

    @Test
    fun widgetListsRoomTasksWithCheckBoxesAndAToggleWritesTheTaskBack() {
        // The widget shows nothing until updated, so the explicit updateAll is what draws the
        // task.
        val id = insertTask("Water plants")
        placeWidget(7)
        runBlocking { TasksWidget().updateAll(app) }
        awaitWidgetRow(7, "Water plants", checked = false).performClick()
        // The list item's fill-in intent starts Glance's trampoline activity, which broadcasts the lambda to WidgetsReceiver.
        val trampoline = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className?.startsWith("androidx.glance") == true }
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(trampoline.component!!.className) as Class<Activity>, trampoline).create()
        // The toggle lands in Room asynchronously, so the row is polled until it is completed.
        await("task written back as completed") { row(id).takeIf { it.isCompleted } }
    }

    @Test
    fun theWidgetStopsReadingTasksWhenItsSessionEnds() {
        insertTask("Feed cat")
        // Bound only, not placed, so updateAll alone starts this widget's session.
        bindWidget(7)
        val widget = TasksWidget()
        runBlocking { widget.updateAll(app) }
        awaitWidgetRow(7, "Feed cat", checked = false)
        // Deleting widget 7 must end the session that collects tasks.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        // The session's collection ends once the widget scope's job has no children left.
        await("the widget's task collection to end") { widget.scope.coroutineContext.job.children.none().takeIf { it } }
    }

    @Test
    fun markTaskCompleteActionTogglesTheJsonTaskAndItAndTheWorkerRefreshAllWidgets() {
        val id = insertTask("Call mum")
        placeWidget(7)
        awaitWidgetRow(7, "Call mum", checked = false)
        bindWidget(8) // only a refresh of all widgets draws this one
        // The action needs a GlanceId, which is taken from widget 7, the placed one.
        val glanceId = GlanceAppWidgetManager(app).getGlanceIdBy(7)
        // The row goes in as Gson JSON under the task key, the form the action reads.
        runBlocking { MarkTaskCompleteAction().onAction(app, glanceId, actionParametersOf(task to Gson().toJson(row(id)))) }
        assertTrue(row(id).isCompleted)
        // Widget 8 was never updated before, so seeing it checked shows the action refreshed every
        // widget.
        awaitWidgetRow(8, "Call mum", checked = true)

        // Widget 9 can only be drawn by the worker's updateAll, so its row confirms the worker's
        // refresh once the work has succeeded.
        bindWidget(9)
        val work = OneTimeWorkRequestBuilder<WidgetWorkerUpdate>().build()
        WorkManager.getInstance(app).enqueue(work)
        await("WidgetWorkerUpdate to succeed") { WorkManager.getInstance(app).getWorkInfoById(work.id).get()?.takeIf { it.state == WorkInfo.State.SUCCEEDED } }
        awaitWidgetRow(9, "Call mum", checked = true)
    }
}
