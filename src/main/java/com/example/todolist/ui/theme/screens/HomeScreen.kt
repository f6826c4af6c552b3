package com.example.todolist.ui.theme.screens

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.compose.ToDoListTheme
import com.example.todolist.R
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.LoadingControl
import com.example.todolist.ui.theme.viewmodels.TaskUiState
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import com.example.todolist.utils.BottomNavigation
import com.example.todolist.utils.GoogleButtonIcon
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox

/**
 * Entry composable that chooses between the loading screen and the loaded screen from the view
 * model's LoadingControl state, forwarding onGFCClicked as onGoogleFapClicked.
 */
@Composable
fun HomeScreen(
    navHostController: NavHostController,
    snackBarHost: SnackbarHostState,
    snackBarScope: CoroutineScope,
    onClick: () -> Unit,
    viewModel: HomeScreenViewModel,
    userAccountViewModel: UserAccountViewModel,
    onGFCClicked: () -> Unit,
    isConnected: Boolean
) {
    // The cast requires the composition to be hosted directly in an Activity; any other Context
    // here throws ClassCastException.
    val context = LocalContext.current as Activity
    // Back presses on this screen close the whole activity instead of popping the navigation
    // stack.
    BackHandler {
        context.finish()
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // loading state only updates while the screen is visible.
    val isLoadingState = viewModel.isLoading().collectAsStateWithLifecycle()

    // Binding the state to a local lets the smart-cast branches read it once per recomposition.
    when (val isLoading = isLoadingState.value) {
        is LoadingControl.FetchingData -> {
            FetchingDataScreen()
        }

        is LoadingControl.Success -> {
            SuccessHomeScreen(
                homeScreenViewModel = viewModel,
                userAccountViewModel = userAccountViewModel,
                snackBarHost = snackBarHost,
                snackBarScope = snackBarScope,
                onClick = onClick,
                onGoogleFapClicked = onGFCClicked,
                isConnected = isConnected
            )
        }

        is LoadingControl.Error -> {}
    }
}

/**
 * Two-page pager (uncompleted, completed tasks) tied to the bottom navigation, with sign-in and add-task
 * buttons stacked in the FAB slot.
 */
@Composable
fun SuccessHomeScreen(
    modifier: Modifier = Modifier,
    homeScreenViewModel: HomeScreenViewModel,
    userAccountViewModel: UserAccountViewModel,
    snackBarHost: SnackbarHostState,
    snackBarScope: CoroutineScope,
    onClick: () -> Unit,
    onGoogleFapClicked: () -> Unit,
    isConnected: Boolean
) {

    // Captured once and passed down to the pager pages as their context.
    val mContext = LocalContext.current
    // Both flows use plain collectAsState, so unlike HomeScreen they keep collecting while the
    // screen is in the background.
    val uiState = homeScreenViewModel.homeUiState.collectAsState()
    val data = userAccountViewModel.userData.collectAsState()


    // Only isEdit survives configuration changes; showDialog and singleTask use plain remember and
    // reset to false and null when the activity is recreated.
    val isEdit = rememberSaveable { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }
    val singleTask = remember { mutableStateOf<TaskUiState?>(null) }

    // Mirrors the pager's current page for the bottom bar; it is written only by the snapshotFlow
    // collector below, never by the bar itself.
    val pageCount = rememberSaveable { mutableIntStateOf(0) }
    // Scope bound to this composable; scroll animations launched in it are cancelled when
    // SuccessHomeScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Starts on page 0, the first of the two pager pages.
    val pagerState = rememberPagerState(initialPage = 0)


    Scaffold(
        bottomBar = {

            BottomNavigation(
                onButtonClick = { index ->
                    coroutineScope.launch {
                        // A bar tap only starts the scroll; the selected index updates afterwards,
                        // once the collector sees currentPage change.
                        pagerState.animateScrollToPage(index)
                    }
                },
                pageIndex = pageCount.intValue,
                onPageIndexChanged = { index ->
                    coroutineScope.launch {
                        // Same handling as a tap, so both bar callbacks move the pager rather than
                        // setting pageCount directly.
                        pagerState.animateScrollToPage(index)
                    }
                }
            )
        },
        floatingActionButton = {
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The sign-in button is shown only while userData is null; once an account value
                // arrives it disappears and only the add button remains.
                if (data.value == null) {

                    GoogleButtonIcon(
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(bottom = 10.dp),
                        width = 50,
                        onGoogleFapClicked = {
                            onGoogleFapClicked()
                        }
                    )
                }
                // Clears the edit flag and the selected task before raising showDialog, so a
                // dialog opened here never sees a task left over from an earlier edit.
                AddTaskFAB {
                    isEdit.value = false
                    singleTask.value = null
                    showDialog.value = true
                }
            }
        }
    ) { innerPadding ->
        println(innerPadding)

        // Keeps the bottom bar selection in sync with the pager
        LaunchedEffect(pagerState) {
            // snapshotFlow emits whenever currentPage changes, for example 0 to 1 after a swipe,
            // and the collector copies it into pageCount for as long as the effect is keyed on
            // this pagerState.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                pageCount.intValue = page
            }
        }
        // count must equal the number of bottom-bar destinations; only the bottom inset is
        // applied, so page content can extend under the top of the scaffold.
        HorizontalPager(
            count = 2,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { page ->
            when (page) {
                // Both pages use the same content builder; its result is invoked with the pager
                // scope and the page index, and that index is what tells the two pages apart.
                0, 1 -> {
                    HomeScreenPagerContent(
                        userAccountState = data,
                        homeScreenViewModel = homeScreenViewModel,
                        homeUiState = uiState,
                        isEditState = isEdit,
                        scope = coroutineScope,
                        pagerState = pagerState,
                        onClick = onClick,
                        showDialogState = showDialog,
                        isConnected = isConnected,
                        taskState = singleTask,
                        context = mContext
                    )(this, page)
                }

            }
        }
    }
}

/**
 * Add button whose click handler is supplied entirely by the caller; it holds no state of its own.
 */
@Composable
fun AddTaskFAB(onClick: () -> Unit) {
    FloatingActionButton(
        containerColor = Color(0xFF610FF4),
        contentColor = Color.White,
        elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
        onClick = onClick
    ) {
        Icon(Icons.Default.Add, contentDescription = "Add Task")
    }
}

/**
 * Centered looping animation with a caption, shown while LoadingControl is FetchingData.
 */
@Composable
fun FetchingDataScreen(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        // The caller's modifier is applied to both the outer Box and this Column.
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The composition loads asynchronously and stays null until the raw resource is
            // parsed, so nothing is drawn in the 300 dp slot until then.
            val loadingComposition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.import_animation
                )
            )
            // IterateForever restarts progress from 0 after each cycle, so the animation loops
            // until this screen leaves composition.
            val loadingProgress by animateLottieCompositionAsState(
                composition = loadingComposition,
                iterations = LottieConstants.IterateForever
            )


            LottieAnimation(
                composition = loadingComposition,
                progress = loadingProgress,
                modifier = Modifier.size(300.dp)
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "Getting Data Please Wait",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}


/**
 * A titled, rounded column that wraps TasksList and builds its per-task callbacks against the view
 * model and the signed-in account.
 */
@Composable
fun TaskColumn(
    title: String,
    tasks: List<TaskUiState>,
    backgroundColor: Color,
    homeScreenViewModel: HomeScreenViewModel,
    data: AuthenticatedUserData?,
    scope: CoroutineScope,
    isConnected: Boolean,
    onClick: () -> Unit,
    snackBarHost: SnackbarHostState,
    snackBarScope: CoroutineScope,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
        )
        // The remember keys rebuild the lambda when the view model, account, connectivity or
        // context changes, so a click never uses a stale userId or connection flag. It
        // dereferences data with !!, so it may only be invoked while an account is present.
        val onSyncClick = remember(homeScreenViewModel, data, isConnected, context) {
            { task: TaskUiState ->
                homeScreenViewModel.updateTask(
                    task = task,
                    userId = data!!.userId,
                    onDuplicateFound = {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    },
                    isConnected = isConnected
                )
            }
        }
        // Each toggle is launched in the caller's scope, and the account is wrapped in a fresh
        // state holder on every call, so toggleTaskCompletion sees the value captured when this
        // lambda was built.
        val onCheckedChange: (TaskUiState) -> Unit = remember(scope, data, homeScreenViewModel, isConnected, context) {
            { task: TaskUiState ->
                scope.launch {
                    toggleTaskCompletion(
                        userAccount = mutableStateOf(data),
                        task = task,
                        homeScreenViewModel = homeScreenViewModel,
                        isConnected = isConnected,
                        context = context,
                    )
                }
            }
        }
        val showDialog: (TaskUiState) -> Unit = remember {
            {

            }
        }
        // Deletes are launched in the caller's scope with the same account wrapping as the toggle;
        // the snackbar arguments only act as remember keys here.
        val onDeleteClick: (TaskUiState) -> Unit = remember(scope,data,homeScreenViewModel,isConnected,context,snackBarScope,snackBarHost) {
            { task:TaskUiState ->
                scope.launch {
                    deleteSelectedTask(
                        userAccount = mutableStateOf(data),
                        homeScreenViewModel = homeScreenViewModel,
                        task = task,
                        isConnected = isConnected,
                        context = context
                    )
                }
            }
        }

        // isEmpty is derived from the same list, so an empty list here always shows the
        // empty-state content.
        TasksList(
            onClick = onClick,
            tasksList = tasks,
            onCheckedChange = onCheckedChange,
            onEditClick = showDialog,
            onDeleteClick = onDeleteClick,
            userAccount = data,
            onSyncClick = onSyncClick,
            label = title,
            isEmpty = tasks.isEmpty()
        )
    }
}

/**
 * Card with a clickable header that expands or collapses the task rows. It shows either the list
 * content or an empty placeholder.
 */
@Composable
fun TasksList(
    label: String,
    onSyncClick: (task: TaskUiState) -> Unit,
    isEmpty: Boolean = false,
    onClick: () -> Unit,
    tasksList: List<TaskUiState>,
    onCheckedChange: (task: TaskUiState) -> Unit,
    onEditClick: (task: TaskUiState) -> Unit,
    onDeleteClick: (task: TaskUiState) -> Unit,
    modifier: Modifier = Modifier,
    userAccount: AuthenticatedUserData?
) {


    // Expanded flag, initially true; rememberSaveable keeps the collapsed or expanded choice
    // across configuration changes.
    val isState = rememberSaveable {
        mutableStateOf(true)
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(10.dp),
        shape = CardDefaults.outlinedShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        ),
    ) {
        Column(
            modifier = Modifier
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessMediumLow
                    ),
                )
        ) {
            // The whole header row and the icon button below both flip the same flag, so either
            // one toggles the section.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0, 0, 20, 20))
                    .clickable {
                        isState.value = !isState.value
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Left,
                    modifier = Modifier.padding(10.dp)
                )


                Spacer(modifier = Modifier.weight(1f))
                // Expanded maps to 0 degrees and collapsed to -90, so collapsing animates the icon
                // a quarter turn counter-clockwise.
                val rotationAngle = animateFloatAsState(targetValue = if (isState.value) 0f else -90f)
                IconButton(onClick = {
                    isState.value = !isState.value
                },
                    modifier = Modifier
                        .padding(10.dp)
                    ) {
                    // The State object itself is passed, so the angle is read inside expandIcon
                    // and each animation frame recomposes only there.
                    expandIcon(rotationAngle)
                }
            }

            // A non-empty list always shows the rows; an empty list shows the placeholder only
            // when isEmpty is true. Because isEmpty defaults to false, a caller that omits it gets
            // just the header for an empty list.
            if (tasksList.isNotEmpty()) {
                AnimatedVisibility(
                    visible = isState.value,
                    enter = expandVertically().plus(fadeIn()),
                    exit = shrinkVertically().plus(fadeOut())
                ) {
                    // The content object is invoked with this AnimatedVisibilityScope, so its
                    // items animate with the expand and shrink transition.
                    TasksListLazyContent(
                        tasksList = tasksList,
                        onClick = onClick,
                        onCheckedChange = onCheckedChange,
                        onEditClick = onEditClick,
                        onDeleteClick = onDeleteClick,
                        userAccount = userAccount,
                        onSyncClick = onSyncClick
                    ).content(this)
                }
            } else if (isEmpty) {
                AnimatedVisibility(
                    visible = isState.value,
                    enter = fadeIn().plus(expandVertically()),
                    exit = fadeOut().plus(shrinkVertically())
                ) {
                    TasksListEmptyContent(
                        label = label
                    ).content(this)
                }
            }
        }
    }
}

/**
 * One task row wrapped in a swipe box: swiping from the start side toggles completion and swiping
 * from the end side deletes. A tap calls onClick.
 */
@Composable
fun TodoCard(
    onClick: () -> Unit,
    userAccount: AuthenticatedUserData?,
    task: TaskUiState,
    onSyncClick: (task: TaskUiState) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onEditClick: (task: TaskUiState) -> Unit,
    onDeleteClick: (task: TaskUiState) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both lambdas are remembered per callback and task, so swipe actions rebuild when the task
    // changes. The toggle sends the negated flag, for example isCompleted false sends true.
    val start = remember(onCheckedChange, task) { { onCheckedChange(!task.isCompleted) } }
    val end = remember(onDeleteClick, task) { { onDeleteClick(task) } }

    // The label and background follow the current state: an incomplete task offers Complete on one
    // color, a completed one offers Undo on the delete color.
    val startAction = SwipeAction(
        onSwipe = start,
        icon = {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    tint = Color.White
                )
                Spacer(Modifier.padding(3.dp))
                Text(
                    text = if (task.isCompleted) "Undo" else "Complete",
                    color = Color.White
                )
            }
        },
        background = if (!task.isCompleted) Color(0xFF4CD453) else Color(0xFFD51A1A)
    )
    // Delete action on the end side; it always uses the same color and the same
    // onDeleteClick(task) call.
    val endAction = SwipeAction(
        onSwipe = end,
        icon = {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Delete",
                    color = Color.White
                )
                Spacer(modifier = Modifier.padding(3.dp))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        },
        background = Color(0xFFD51A1A)
    )
    // The rounded clip keeps the colored swipe backgrounds inside the card's corners;
    // swipeThreshold sets how far the card must be dragged before the action fires on release.
    SwipeableActionsBox(
        modifier = Modifier.clip(RoundedCornerShape(20)),
        startActions = listOf(startAction),
        endActions = listOf(endAction),
        swipeThreshold = 100.dp,
    ) {
        // The transparent container lets the card sit on the list's surface color; onClick
        // receives no task argument, so the caller must already know which card it belongs to.
        Card(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Transparent,
            ),
        ) {
            // The content builder is invoked with this card's ColumnScope and receives the raw
            // Boolean toggle callback rather than the remembered swipe lambda.
            TodoCardContent(
                task = task,
                onCheckedChange = onCheckedChange,
                onEditClick = onEditClick,
                onDeleteClick = onDeleteClick,
                userAccount = userAccount,
                onSyncClick = onSyncClick
            )(this)
        }
    }
}

/**
 * Design-time preview that renders only the app theme with no screen content inside it.
 */
@Preview(showBackground = true)
@Composable
fun PreviewNoTasks() {
    ToDoListTheme {
    }
}
