/*
 * Covers personal tasks while signed out. Tasks are added, completed, edited and deleted through
 * Home, and each step is checked both on screen and in the Room rows read by rows(). The
 * Uncompleted and Completed tabs are chosen by their selectable nodes, and cards are acted on with
 * clickCardButton or with swipes. The last test checks that Back on Home finishes the activity.
 */
package com.example.todolist

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Personal tasks while signed out, kept in Room, and Back on Home. */
@RunWith(RobolectricTestRunner::class)
class PersonalTasksTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = resetApp()

    @Test
    fun addCompleteEditDeleteWhileSignedOut() {
        // The database is new for each test, so the empty-list text is shown first.
        rule.waitForText("No Uncompleted Taskz")
        rule.onNodeWithContentDescription("Add Task").performClick()
        // Add stays disabled while the title is empty, so Cancel is used to close the dialog.
        rule.onNodeWithText("Add").assertIsNotEnabled()
        rule.onNodeWithText("Cancel").performClick()
        rule.addTask("Buy milk", "two litres")
        assertEquals("two litres", rule.rows().single().description)

        // The card's single toggleable node is its check box; checking it moves the task to
        // Completed.
        rule.onNode(isToggleable()).performClick()
        rule.waitForText("No Uncompleted Taskz")
        rule.onNode(hasText("Completed") and isSelectable()).performClick()
        rule.waitForText("Buy milk")
        rule.onNode(isToggleable()).assertIsOn()
        assertTrue(rule.rows().single().isCompleted)
        rule.onNode(isToggleable()).performClick()
        rule.waitForText("No Completed Taskz")

        rule.onNode(hasText("Uncompleted") and isSelectable()).performClick()
        rule.waitForText("Buy milk")
        rule.onNode(isToggleable()).assertIsOff()
        // Card button 1 opens the edit dialog, and Save writes the new title to the same single
        // row.
        rule.clickCardButton("Buy milk", 1)
        rule.field("Title").performTextReplacement("Buy bread")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Buy bread")
        assertEquals("Buy bread", rule.rows().single().title)

        // Card button 2 deletes the task from Room as well as from the screen.
        rule.clickCardButton("Buy bread", 2)
        rule.waitForText("No Uncompleted Taskz")
        assertTrue(rule.rows().isEmpty())
    }

    @Test
    fun swipesCompleteAndDeleteTasksAndTurnPages() {
        rule.waitForText("Uncompleted")
        rule.addTask("Walk dog", "park")
        // A right swipe on the card completes the task.
        rule.onNode(hasText("Walk dog") and hasClickAction()).performTouchInput { swipeRight() }
        rule.waitForText("No Uncompleted Taskz")
        assertTrue(rule.rows().single().isCompleted)
        // A swipe across the screen from 90% to 10% of its width turns to the Completed page.
        rule.onRoot().performTouchInput { swipeLeft(startX = width * 0.9f, endX = width * 0.1f) }
        rule.waitForText("Walk dog")
        // A left swipe on a card deletes the task.
        rule.onNode(hasText("Walk dog") and hasClickAction()).performTouchInput { swipeLeft() }
        rule.waitForText("No Completed Taskz")
        assertTrue(rule.rows().isEmpty())
    }

    @Test
    fun backOnHomeClosesTheApp() {
        rule.waitForText("Uncompleted")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(rule.activity.isFinishing)
    }
}
