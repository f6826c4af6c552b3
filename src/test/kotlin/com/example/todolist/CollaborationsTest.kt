/*
 * Exercises collaborations through MainActivity. Each test seeds the collaborations repository
 * directly, signs in, then drives the drawer, the collaboration screen and its dialogs, and checks
 * the stored Collaboration after each change. signInAndOpen is the shared entry: save, wait for
 * Home, sign in, open the drawer and click the collaboration by its username until Members
 * appears. Members are maps of id, username and profilePic, so stored lists are compared against
 * maps built by member. Admin rights follow the admins list, and the last test checks that a plain
 * member sees no admin controls.
 */
package com.example.todolist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.example.todolist.data.CollabTask
import com.example.todolist.data.Collaboration
import com.example.todolist.data.Operation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The drawer's collaborations, a collaboration's tasks, members and history, and Back on a collaboration. */
@RunWith(RobolectricTestRunner::class)
class CollaborationsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = resetApp()

    /**
     * A getter, so each use reads the container of the current test's app.
     */
    private val repository get() = rule.app.container.collaborationsRepository

    /**
     * Stored members are plain maps, so contains matches only if all three keys match, the empty
     * profilePic included.
     */
    private fun member(id: String, name: String) = mapOf("id" to id, "username" to name, "profilePic" to "")

    /**
     * The !! throws if no collaboration has that id, which fails the test at that point.
     */
    private fun stored(id: String) = runBlocking { repository.getCollab(id)!! }

    // A drawer item or dialog button, clicked through its click action (the drawer may be sliding).
    private fun click(label: String) = rule.onAllNodesWithText(label)[0].performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Seeds first so the drawer lists the collaboration after sign-in; the collaboration's
     * username is its drawer label, and Members appearing shows its screen opened.
     */
    private fun signInAndOpen(userId: String, name: String, collaboration: Collaboration) {
        runBlocking { repository.save(collaboration) }
        rule.waitForText("Uncompleted")
        rule.signIn("id" to userId, "displayName" to name)
        rule.waitForText(name)
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.waitForText(collaboration.username)
        click(collaboration.username)
        rule.waitForText("Members")
    }

    @Test
    fun drawerRefusesCollaborationsWhenSignedOut() {
        // Signed out, both drawer items only toast and open nothing.
        rule.waitForText("Uncompleted")
        rule.openDrawerItem("New collaboration")
        assertEquals("Sign in first to start collabz", ShadowToast.getTextOfLatestToast())
        click("Join collaboration")
        assertEquals("Sign in first to join collabz", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerCreatesAndJoinsCollaborations() {
        // A collaboration that can be joined with code7 and the password secret, whose only member
        // and admin is another user.
        runBlocking { repository.save(Collaboration(id = "code7", username = "Book club", password = "secret", members = listOf(member("o7", "Olga")), admins = listOf(member("o7", "Olga")))) }
        rule.waitForText("Uncompleted")
        rule.signIn("id" to "u7", "displayName" to "Ann")
        rule.waitForText("Ann")
        // Offline, New collaboration toasts instead of opening the form.
        rule.setConnected(false)
        rule.openDrawerItem("New collaboration")
        assertEquals("No Internet!, Check your internet connection", ShadowToast.getTextOfLatestToast())
        rule.setConnected(true)

        // The same title is created twice: the first create succeeds and the second is refused as
        // already existing.
        for (answer in listOf("Collab Created Successfully", "Collaboration already exists")) {
            click("New collaboration")
            rule.field("Title").performTextInput("Team")
            rule.field("Description").performTextInput("work")
            rule.field("Password").performTextInput("pw")
            click("Create")
            rule.waitForText(answer)
        }
        rule.waitForText("Team")

        // A wrong password is tried with the right code first and must be refused before the
        // correct one is tried.
        click("Join collaboration")
        rule.field("Collaboration code").performTextInput("code7")
        rule.field("Password").performTextInput("wrong")
        click("Join")
        rule.waitForText("Wrong password")
        click("Join collaboration")
        rule.field("Collaboration code").performTextInput("code7")
        rule.field("Password").performTextInput("secret")
        click("Join")
        rule.waitForText("Joined Collab Successfully")
        rule.waitForText("Book club")
        // Joining adds the signed-in user to the stored members under the signed-in id and name.
        assertTrue(stored("code7").members.contains(member("u7", "Ann")))
    }

    @Test
    fun collaborationTasksAreAddedCompletedAndDeleted() {
        val me = member("u8", "Ben")
        // The signed-in user is the only member and admin, so the admin actions on tasks are
        // offered.
        signInAndOpen("u8", "Ben", Collaboration(id = "c8", username = "Garden", members = listOf(me), admins = listOf(me)))
        rule.onNodeWithContentDescription("Add Task").performClick()
        rule.field("Title").performTextInput("Water plants")
        rule.field("Description").performTextInput("every day")
        click("Add")
        rule.waitForText("Task added successfully")
        // The task row is the clickable node with the title; clicking it opens the dialog with
        // Complete.
        rule.onNode(hasText("Water plants") and hasClickAction()).performClick()
        click("Complete")
        rule.waitForText("Task marked as completed")
        // Completing moves the task into the stored completedTasks list.
        assertEquals("Water plants", stored("c8").completedTasks.single().title)

        // isSelectable picks the Completed tab over any other node with that text.
        rule.onNode(hasText("Completed") and isSelectable()).performClick()
        rule.waitForText("Water plants")
        rule.onNode(hasText("Water plants") and hasClickAction()).performClick()
        click("Uncomplete")
        rule.waitForText("Task marked as uncompleted")
        rule.onNode(hasText("Uncompleted") and isSelectable()).performClick()
        rule.onNode(hasText("Water plants") and hasClickAction()).performClick()
        click("Delete")
        // No message is awaited after Delete, so the stored task list is polled until it is empty.
        rule.waitUntil(10_000) { stored("c8").tasks.isEmpty() }

        // Offline, Add Task shows a no-connection message instead of the form.
        rule.setConnected(false)
        rule.onNodeWithContentDescription("Add Task").performClick()
        rule.waitForText("No Internet Connection")
        // Back on a collaboration returns to Home, where the signed-in user's personal list is
        // empty.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForText("Members", present = false)
        rule.waitForText("No Uncompleted Taskz")
    }

    @Test
    fun adminManagesHistoryAndMembersThenExits() {
        val me = member("u9", "Cleo")
        // Two history entries; deleting the first shown entry must leave only the second.
        val history = listOf(Operation("op1", "Dan joined", "Dan", "1 Jan 2026"), Operation("op2", "Eve joined", "Eve", "2 Jan 2026"))
        signInAndOpen("u9", "Cleo", Collaboration(id = "c9", username = "Choir", members = listOf(me, member("d9", "Dan"), member("e9", "Eve")), admins = listOf(me), operations = history))

        rule.onNodeWithContentDescription("Operations").performClick()
        rule.waitForText("Eve joined")
        // Clicks the first Delete operation control; the next line expects the first entry's text
        // to be gone.
        rule.onAllNodesWithContentDescription("Delete operation")[0].performClick()
        rule.waitForText("Dan joined", present = false)
        // Clear history must also empty the stored operations, not just the dialog.
        click("Clear history")
        rule.waitForText("History cleared successfully")
        rule.waitForText("No operations yet")
        assertTrue(stored("c9").operations.isEmpty())
        click("Close")

        rule.onNodeWithContentDescription("Members").performClick()
        // The test expects this first Promote to belong to the second member, who is then found in
        // the stored admins.
        click("Promote")
        rule.waitForText("Member promoted successfully")
        assertTrue(stored("c9").admins.contains(member("d9", "Dan")))
        rule.onNodeWithContentDescription("Members").performClick()
        // Remove index 1: after the promotion the third member is expected to go, leaving the ids
        // u9 then d9 in that order.
        rule.onAllNodesWithText("Remove")[1].performClick()
        rule.waitForText("Collabmate removed successfully")
        assertEquals(listOf("u9", "d9"), stored("c9").members.map { it?.get("id") })

        // Exit returns to Home and removes the signed-in user from the stored members.
        click("Exit collaboration")
        rule.waitForText("Members", present = false)
        rule.waitForText("No Uncompleted Taskz")
        assertTrue(stored("c9").members.none { it?.get("id") == "u9" })
    }

    @Test
    fun membersWithoutAdminRightsSeeNoAdminActions() {
        val owner = member("o10", "Fay")
        // No description is given, so the task dialog shows the placeholder awaited below.
        val song = CollabTask(id = "t10", title = "Write song", assignedTo = owner)
        // The signed-in user is a member but not an admin; the owner is the only admin.
        signInAndOpen("u10", "Gus", Collaboration(id = "c10", username = "Band", members = listOf(owner, member("u10", "Gus")), admins = listOf(owner), tasks = listOf(song), operations = listOf(Operation("op", "Fay created", "Fay", ""))))
        rule.onNode(hasText("Write song") and hasClickAction()).performClick()
        rule.waitForText("Description: No description!")
        // fetchSemanticsNodes returns an empty list when nothing matches, so these lines assert
        // that controls are absent.
        assertTrue(rule.onAllNodesWithText("Delete").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithContentDescription("Members").performClick()
        rule.waitForText("Fay")
        assertTrue(rule.onAllNodesWithText("Promote").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("Remove").fetchSemanticsNodes().isEmpty())
        click("Close")
        rule.onNodeWithContentDescription("Operations").performClick()
        rule.waitForText("Fay created")
        assertTrue(rule.onAllNodesWithText("Clear history").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithContentDescription("Delete operation").fetchSemanticsNodes().isEmpty())
    }
}
