package com.example.todolist.utils

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.example.compose.ToDoListTheme
import com.example.todolist.R
import com.example.todolist.data.Collaboration
import com.example.todolist.ui.theme.navigation.NavRoutes
import com.example.todolist.ui.theme.viewmodels.CollabsState
import kotlinx.coroutines.launch

@Composable
fun TodoApp(
    onJoin: (collabCode: List<String>) -> Unit,
    collabs: CollabsState,
    isConnected: Boolean,
    isSignedIn: Boolean,
    entry: NavBackStackEntry? = null,
    drawerState: DrawerState,
    onHomeClick: () -> Unit = {},
    onCollaborationClick: (Collaboration) -> Unit,
    onCollaborationSave: (Collaboration) -> Unit = {},
    content: @Composable ()->Unit
){
    // DrawerState.close is a suspend function, so the click lambdas need a scope tied to this
    // composition to launch it.
    val scope = rememberCoroutineScope()
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .clip(RoundedCornerShape(0, 20, 20, 0)),
                windowInsets = WindowInsets(0.dp)
            ) {
                // The fixed 150dp banner sits above the scrollable-free Column holding the drawer
                // body.
                DrawerTopTitle(Modifier.fillMaxWidth().height(150.dp))
                Column {
                    ModalDrawerContent(
                        collabs,
                        onJoin = onJoin,
                        isConnected,
                        isSignedIn,
                        onCollaborationSave,
                        currentScreen = entry,
                        onHomeClick = {
                            scope.launch {
                                // The close is launched, not awaited, so the route check and
                                // navigation below run at once while the drawer is still animating
                                // shut.
                                drawerState.close()
                            }
                            if(entry?.destination?.route!=NavRoutes.Home.route){
                                onHomeClick()
                            }
                        },
                        onCollaborationClick = { collaboration ->
                            scope.launch {
                                // The callback fires even when this collaboration is already the
                                // selected one, so re-navigation is left to the caller.
                                drawerState.close()
                            }
                            onCollaborationClick(collaboration)
                        },
                    )
                }
            }
        },
        drawerState = drawerState,
    ) {
        content()
    }
}

@Composable
fun DrawerTopTitle(modifier: Modifier = Modifier){
    // The banner color is a fixed literal and does not follow the Material theme.
    Box(
        modifier = modifier
            .background(color = Color(0xFF7713FF)),
        contentAlignment = Alignment.Center
    ){
        Text(
            "Taskly",
            color = Color.White,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displayMedium
        )
    }
}

@Composable
fun ModalDrawerContent(
    collabs: CollabsState,
    onJoin: (collabCode:List<String>)->Unit,
    isConnected: Boolean,
    isSignedIn: Boolean,
    onCollaborationSave: (Collaboration)->Unit,
    currentScreen: NavBackStackEntry?,
    onHomeClick: ()->Unit,
    onCollaborationClick: (Collaboration)->Unit,
) {
    // The context is read here during composition because onClick lambdas are not composable and
    // cannot read LocalContext; the Toasts below use this captured value.
    val context = LocalContext.current
    // The flags use remember, not rememberSaveable, so an open dialog is lost when the activity is
    // recreated.
    var showAddCollab by remember { mutableStateOf(false) }
    var showJoinCollab by remember {mutableStateOf(false)}
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)) {
        Text(
            "Your Taskz",
            modifier = Modifier.padding(10.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        // Home counts as selected only when the current route matches exactly; with a null entry
        // it shows the outlined icon and stays unselected.
        NavigationDrawerItem(
            icon = {
                Icon(
                    imageVector = if(currentScreen?.destination?.route==NavRoutes.Home.route) Icons.Filled.Home else Icons.Outlined.Home,
                    contentDescription = "Home"
                )
            },
            label = { Text("Home") },
            selected = currentScreen?.destination?.route==NavRoutes.Home.route,
            onClick = onHomeClick,
            modifier = Modifier.padding(vertical = 10.dp)
        )
        HorizontalDivider(modifier = Modifier.padding(vertical=5.dp))
        Text(
            "Collabz",
            modifier = Modifier.padding(10.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        // The divider after the list is drawn only when at least one collaboration exists, so an
        // empty list leaves no double divider under Collabz.
        if(collabs.collabs.isNotEmpty()){
            for(collab in collabs.collabs){
                NavigationDrawerItem(
                    icon = {
                        Icon(
                            painter = painterResource(id = R.drawable.users_icon),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                    },
                    label = { Text(collab?.username ?: "No Title Collab") },
                    selected = collabs.currentCollab==collab && currentScreen?.destination?.route==NavRoutes.Collaboration.route,
                    onClick = {
                        onCollaborationClick(collab!!)
                    },
                    modifier = Modifier.padding(vertical = 10.dp)
                )
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp))
        }
        NavigationDrawerItem(
            icon = {
                   Icon(
                       Icons.Filled.Add,
                       contentDescription = null,
                       modifier = Modifier.size(20.dp)
                   )
            },
            label = { Text("New collaboration") },
            selected = false,
            onClick = {
                if(isConnected && isSignedIn){
                    // The sign-in check comes before the connectivity check, so a user who is
                    // signed out and offline sees the sign-in Toast. The no-internet Toast appears
                    // only when signed in but offline.
                    showAddCollab = true
                }else if (!isSignedIn){
                    Toast.makeText(context,"Sign in first to start collabz",Toast.LENGTH_LONG).show() // sign-in error
                }else{
                    Toast.makeText(context,"No Internet!, Check your internet connection",Toast.LENGTH_LONG).show() // no internet connection error
                }
            },
            modifier = Modifier.padding(vertical = 10.dp)
        )
        NavigationDrawerItem(
            icon = {
                   Icon(
                       painter = painterResource(id = R.drawable.group_add),
                       contentDescription = null,
                       modifier = Modifier.size(20.dp)
                   )
            },
            label = { Text("Join collaboration") },
            selected = false,
            onClick = {
                if(isConnected && isSignedIn){
                    // The same order applies here as for creating: the sign-in message wins over
                    // the connectivity message.
                    showJoinCollab = true
                }else if (!isSignedIn){
                    Toast.makeText(context,"Sign in first to join collabz",Toast.LENGTH_LONG).show() // sign-in error
                }else{
                    Toast.makeText(context,"No Internet!, Check your internet connection",Toast.LENGTH_LONG).show() // no internet connection error
                }
            },
            modifier = Modifier.padding(vertical = 10.dp)
        )
    }
    // The create dialog uses these two values as title and description, and the join dialog uses
    // them as code and password. Each close path resets both to "", so text typed in one dialog
    // never shows up in the other.
    var firstInput by remember { mutableStateOf("") }
    var secondInput by remember { mutableStateOf("") }

    // The dialog is composed only while the flag is set. On confirm, the collaboration it builds
    // is forwarded to onCollaborationSave before the dialog is hidden and the inputs cleared.
    if(showAddCollab){
        AddCollabDialog(
            title = firstInput,
            onTitleChange = { firstInput = it },
            desc = secondInput,
            onDescChange = { secondInput = it },
            onDismiss = {
                showAddCollab = false
                firstInput = ""
                secondInput = ""
            },
            onConfirm = { collaboration ->
                onCollaborationSave(collaboration)
                showAddCollab = false
                firstInput = ""
                secondInput = ""
            }
        )
    }
    if(showJoinCollab){
        // Confirming hands the list of strings from JoinCollabDialog straight to onJoin, then
        // hides the dialog and clears both inputs.
        JoinCollabDialog(
            code = firstInput,
            onCodeChange = { firstInput = it },
            password = secondInput,
            onPassChange = { secondInput = it },
            onDismiss = {
                showJoinCollab = false
                firstInput = ""
                secondInput = ""
            },
            onConfirm = { collaboration ->
                onJoin(collaboration)
                showJoinCollab = false
                firstInput = ""
                secondInput = ""
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ModalDrawer() {
    ToDoListTheme{

    }
}
