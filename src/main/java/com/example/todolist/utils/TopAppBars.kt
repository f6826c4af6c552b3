/*
 * Two Material 3 top bars, one for the home screen and one for a collaboration. Both only draw and
 * forward clicks through callbacks. The actions on the home bar depend on isSignedIn and isSynced,
 * while the collaboration bar always shows the same two actions.
 */
package com.example.todolist.utils

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Home top bar: menu, user name (opens the profile when signed in), import and sync state
 * (signed in only), then the profile image slot, which content draws with the modifier it is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModernTopAppBar(
    context: Context,
    isSignedIn: Boolean,
    userName: String,
    onMenuClick: () -> Unit,
    drawerState: DrawerState,
    onImportData: () -> Unit,
    isNetworkAvailable: Boolean,
    isSynced: Boolean,
    onProfileClick: () -> Unit,
    content: @Composable (Modifier) -> Unit
) {
    // The name becomes clickable only when signed in, so a signed-out title ignores taps instead
    // of opening a profile.
    TopAppBar(
        navigationIcon = {
            IconButton(onClick = onMenuClick) {
                // The menu icon only calls onMenuClick; opening a drawer is left to the caller.
                Icon(Icons.Filled.Menu, contentDescription = "Menu")
            }
        },
        title = { Text(userName, Modifier.clickable(enabled = isSignedIn, onClick = onProfileClick)) },
        actions = {
            if (isSignedIn) {
                // Import and the sync badge appear only when signed in, and the badge is a plain
                // icon, not a button.
                IconButton(onClick = onImportData) {
                    Icon(Icons.Filled.CloudDownload, contentDescription = "Import tasks")
                }
                // isSynced true shows CloudDone with 'Synced', and false shows CloudOff with 'Not
                // synced'. After these, content draws the profile slot and must apply the given 40
                // dp circle-clipped modifier itself to get that shape.
                Icon(
                    imageVector = if (isSynced) Icons.Filled.CloudDone else Icons.Filled.CloudOff,
                    contentDescription = if (isSynced) "Synced" else "Not synced",
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }
            content(Modifier.size(40.dp).clip(CircleShape))
        }
    )
}

/**
 * Collaboration top bar: menu, collaboration title, members and operations buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollaborationsTopAppBar(
    context: Context,
    onBackClick: () -> Unit,
    isSignedIn: Boolean,
    userName: String,
    onMenuClick: () -> Unit,
    drawerState: DrawerState,
    onMembersClick: () -> Unit,
    onJoinRequestsClick: () -> Unit,
    isCollab: Boolean,
    isNetworkAvailable: Boolean
) {
    // The title shows the userName argument as plain, non-clickable text.
    TopAppBar(
        navigationIcon = {
            IconButton(onClick = onMenuClick) {
                Icon(Icons.Filled.Menu, contentDescription = "Menu")
            }
        },
        title = { Text(userName) },
        actions = {
            IconButton(onClick = onMembersClick) {
                Icon(Icons.Filled.Group, contentDescription = "Members")
            }
            IconButton(onClick = onJoinRequestsClick) {
                // This History button, labelled Operations, reports its click through
                // onJoinRequestsClick.
                Icon(Icons.Filled.History, contentDescription = "Operations")
            }
        }
    )
}
