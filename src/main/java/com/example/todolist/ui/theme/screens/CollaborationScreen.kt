/*
 * Shows collaborative tasks according to the view model's loading state: a placeholder while
 * fetching, nothing on error, and the full layout on success. The success layout is a two-page
 * horizontal pager kept in step with a bottom navigation bar through a shared selected-page index,
 * and both are driven from one remembered coroutine scope. Its add-task button raises a shared
 * dialog flag only when connected and otherwise shows a no-internet snackbar. The list card
 * renders a titled group of tasks or an empty state. The task card shows the creator's picture,
 * name, role label and a colour for the task's state, and expands on tap to reveal its actions.
 */
package com.example.todolist.ui.theme.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.example.compose.ToDoListTheme
import com.example.todolist.data.CollabTask
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.navigation.NavRoutes
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.LoadingControl
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import com.example.todolist.utils.BottomNavigation
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * Entry composable: it installs its own back handling, then picks a sub-screen from the loading
 * state, passing its callbacks and connectivity flag through to the success screen.
 */
@Composable
fun CollaborationScreen(
    snackBarViewModel: SnackBarViewModel,
    navHostController: NavHostController,
    collaborationViewModel: CollaborationViewModel,
    onClick: () -> Unit,
    userAccountViewModel: UserAccountViewModel,
    isConnected: Boolean
) {
    // The cast requires that this composable is hosted directly in an Activity, which the back
    // handler needs so it can finish it; any other context type makes the cast throw.
    val context = LocalContext.current as Activity

    // Lifecycle-aware collection, so loading updates are not collected while the host lifecycle is
    // below started.
    val loadingState = collaborationViewModel.loading.collectAsStateWithLifecycle()

    // Replaces the default pop with a route check on the entry below this one in the back stack.
    BackHandler {


        val backStack = navHostController.previousBackStackEntry
        val previousRoute = backStack?.destination?.route

        // For example, arriving straight from Start makes back close the activity. Arriving from
        // any other route, or with no previous entry (a null route), navigates to Home instead of
        // returning.
        if (previousRoute == NavRoutes.Start.route) {
            context.finish()
        } else {
            navHostController.navigate(
                NavRoutes.Home.route
            )

        }


    }


    // The Error branch draws nothing, so an error leaves the screen empty.
    when (loadingState.value) {

        is LoadingControl.FetchingData ->
            FetchingDataScreen()

        is LoadingControl.Error -> {}

        is LoadingControl.Success ->
            SuccessCollaborationScreen(
                snackBarViewModel = snackBarViewModel,
                collaborationViewModel = collaborationViewModel,
                userAccountViewModel = userAccountViewModel,
                onClick = onClick,
                isConnected = isConnected
            )


    }


}

/**
 * Hosts the pager, the bottom navigation and the add button. It owns the dialog flag, which is
 * handed to the pager content, and the selected page index.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SuccessCollaborationScreen(
    snackBarViewModel: SnackBarViewModel,
    modifier: Modifier = Modifier, collaborationViewModel: CollaborationViewModel,
    userAccountViewModel: UserAccountViewModel,
    onClick: () -> Unit,
    isConnected: Boolean
) {


    val tasks = collaborationViewModel.userCollab.collectAsState()

    val context = LocalContext.current

    val data = userAccountViewModel.userData.collectAsState()

    // Plain remember, so an open dialog resets on configuration change; isEdit and selectedPage
    // use rememberSaveable and survive it.
    val showDialog = remember { mutableStateOf(false) }

    val isEdit = rememberSaveable { mutableStateOf(false) }
    val task = remember { mutableStateOf<TaskUiState?>(null) }


    // Page index highlighted by the bottom bar; the pager writes it back through
    // observeCurrentPage so swipes and taps stay in agreement.
    val selectedPage = rememberSaveable {
        mutableIntStateOf(0)
    }

    val scope = rememberCoroutineScope()

    val pagerState = rememberPagerState()

    Scaffold(


        bottomBar = {

            BottomNavigation(
                onButtonClick = { page ->
                    scope.launch {
                        // Pager scrolling runs inside the remembered scope, tied to this
                        // composition; each bottom-bar callback delegates to its own helper.
                        scrollPagerToPage(pagerState, page)
                    }
                },
                pageIndex = selectedPage.intValue,

                onPageIndexChanged = { page ->
                    scope.launch {
                        scrollPagerToPageAlt(pagerState, page)
                    }
                }
            )
        },
        floatingActionButton = {




            Column( verticalArrangement = Arrangement.spacedBy(5.dp)) {


                AddTaskFAB(
                ) {

                    // The edit flag and selected task are cleared before the dialog flag is
                    // raised, so the dialog never opens showing an earlier task in edit mode.
                    if(isConnected) {

                        isEdit.value = false
                        task.value = null
                        showDialog.value = true


                    }
                    else
                    {
                        // Offline taps only produce a snackbar, launched in the same scope; the
                        // dialog state is left untouched.
                        scope.launch {

                            showNoInternetSnackbar(snackBarViewModel)
                        }
                    }

                }


            }
        }


    ) { innerPadding ->


        println(innerPadding)

        // Keyed on pagerState, so the observer starts once and restarts only if a new pager state
        // object is created; it copies the current page into selectedPage.
        LaunchedEffect(pagerState) {
            observeCurrentPage(pagerState, selectedPage)
        }

        // Only the scaffold's bottom inset is applied, keeping pages clear of the bottom bar; the
        // count of 2 matches the two bottom-bar pages.
        HorizontalPager(
            count = 2,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            state = pagerState,
            reverseLayout = false,
            itemSpacing = 0.dp,
            verticalAlignment = Alignment.Top
        ) {


            // The helper returns a lambda that is called at once with the pager scope and the page
            // index it, so every page is built from the same shared states.
            SuccessCollaborationScreenPagerContent(
                collaborationViewModel = collaborationViewModel,
                userAccountState = data,
                collabsState = tasks,
                scope = scope,
                snackBarViewModel = snackBarViewModel,
                isConnected = isConnected,
                showDialogState = showDialog


            )(this, it)
        }
    }
}

/**
 * Card with a header label and either the task list or an empty message. The expanded content gets
 * both the explicit lists and the view model's own collection.
 */
@Composable
fun CollaborationTasksList(
    completedTasks: List<CollabTask>,
    uncompletedTasks: List<CollabTask>,
    modifier: Modifier = Modifier,
    collaborationViewModel: CollaborationViewModel,
    label: String,
    onSyncClick: (CollabTask) -> Unit,
    isEmpty: Boolean = false,
    onClick: () -> Unit,
    tasksList: List<CollabTask>,
    onCheckedChange: (CollabTask) -> Unit,
    onEditClick: (CollabTask) -> Unit,
    onDeleteClick: (CollabTask) -> Unit,
    userAccount: AuthenticatedUserData?,

    ) {


    // Collected here from the view model rather than passed in, and forwarded to the animated
    // content next to tasksList.
    val tasks = collaborationViewModel.userCollab.collectAsStateWithLifecycle()





    Card(

        modifier = modifier
            .fillMaxWidth()
            .padding(10.dp),
        shape = CardDefaults.outlinedShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)

    ) {


        // spring takes damping 0.75 and stiffness 400, so the card's height changes with a slight
        // bounce when items appear or vanish.
        val contentModifier = Modifier.animateContentSize(spring(0.75f, 400f))
        Column(
            contentModifier
        ) {
            // The caller's modifier is applied to this header row as well as to the outer card.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0, 0, 20, 20)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center

            ) {


                Text(
                    text = label,

                    modifier = Modifier.padding(10.dp),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Left
                )
                // The weighted spacer takes all leftover width, so the label stays at the start
                // even though the row is centred.
                Spacer(modifier = Modifier.weight(1f))


            }

            // A non-empty tasksList wins over isEmpty; an empty list with isEmpty false shows only
            // the header. With visible fixed at true, only the enter animation runs, when the
            // block first composes.
            if (tasksList.isNotEmpty()) {

                AnimatedVisibility(
                    visible = true,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    collaborationTasksListAnimatedContent(
                        tasksList,
                        tasks,
                        completedTasks,
                        uncompletedTasks,
                        onClick,
                        userAccount,
                        onCheckedChange,
                        onEditClick,
                        onDeleteClick
                    )(this)
                }
            } else if (isEmpty) {

                AnimatedVisibility(
                    visible = true,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // The empty message is built from the same label as the header.
                    TasksListEmptyContent(label).content(this)
                }
            }
            

        }
    }
}


/**
 * One task row: the header shows the creator and the task title; a tap toggles the extra content.
 */
@Composable
fun CollaborationTodoCard(
    completedTasks: List<CollabTask>,
    uncompletedTasks: List<CollabTask>,
    creator: Map<String, String?>,
    admins: List<String>,
    onClick: () -> Unit,
    userAccount: AuthenticatedUserData?,
    task: CollabTask,
    onCheckedChange: (CollabTask) -> Unit,
    onEditClick: (CollabTask) -> Unit,
    onDeleteClick: (CollabTask) -> Unit,
    modifier: Modifier = Modifier, ) {


    val expanded = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The viewer counts as admin if their id is in admins or equals the creator's id.
    val isAdmin = admins.contains(userAccount?.userId)||creator["id"] == userAccount?.userId

    // True when the creator's id appears in admins; it selects the role label below.
    val userIsCreator = admins.contains(creator["id"])


    // Order matters: a task the viewer created keeps the first colour even when it is completed;
    // other completed tasks get the second colour, and the rest use the default card colour.
    val containerColor = when {
        userAccount?.userId == creator["id"] -> Color(0xB450008B)
        completedTasks.contains(task)->Color(0xFF197900)
        else -> CardDefaults.cardColors().containerColor
    }



    // The whole card is the click target, so a tap anywhere flips expanded.
    Card(modifier = Modifier
        .padding(vertical = 10.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(20))
        .clickable {
            expanded.value = !expanded.value
        }, colors = CardDefaults.cardColors(containerColor = containerColor)) {


        // Padding plus animateContentSize lets the column grow smoothly when the expanded section
        // appears.
        val modifier = Modifier
            .padding(8.dp)
            .animateContentSize()

        Column(modifier) {
            // Header Row
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil loads the picture from creator["profilePic"] asynchronously, with a
                // crossfade once it arrives.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context)
                            .data(creator["profilePic"])
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = "Creator Profile Picture",
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                )

                Spacer(modifier = Modifier.width(8.dp))

                Column {
                    // The as String casts require creator to hold a non-null id, and a non-null
                    // username whenever the viewer is not the creator; a null value makes the cast
                    // throw.
                    Text(
                        text = if (userAccount?.userId == creator.get("id") as String) {
                            "You"
                        } else {
                            creator.get("username") as String
                        },
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = if (userIsCreator) "Taskmaster" else "Collabmate",
                        color = Color.LightGray,
                        fontSize = 12.sp
                    )
                }

                // Pushes the title and date column to the far end of the header row.
                Spacer(modifier = Modifier.weight(1f))

                Column {
                    Text(
                        text = task.title,
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = task.date,
                        color = Color.LightGray,
                        fontSize = 12.sp
                    )
                }
            }

            // The action content receives the admin flag and the completed list, so it can decide
            // what the viewer may do.
            AnimatedVisibility(visible = expanded.value) {
                with(CollaborationTodoCardAnimatedContent(
                    task = task,isAdmin,onCheckedChange = onCheckedChange,
                    onDeleteClick,
                    completedTasks
                )) { Content() }
            }

        }

    }


}

/**
 * Preview shows only the theme wrapper with no content.
 */
@Preview
@Composable
fun PreviewCollaborationScreen() {

    ToDoListTheme {

    }

}
