package com.example.todolist.ui.theme.navigation

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.todolist.notifications.TasksNotificationsManager
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.AppViewModelProvider
import com.example.todolist.ui.theme.viewmodels.CollaborationViewModel
import com.example.todolist.ui.theme.viewmodels.CollabsState
import com.example.todolist.ui.theme.viewmodels.HomeScreenViewModel
import com.example.todolist.ui.theme.viewmodels.SnackBarViewModel
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel
import com.example.todolist.utils.TodoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The app's start: the view models, navigation, drawer, connectivity and sign-in launcher around
 * the NavigationScaffold.
 */
@Composable
fun TodoAppEntry(manager: TasksNotificationsManager) {
    val context = LocalContext.current
    // viewModel keeps one instance per ViewModelStoreOwner, so these survive recomposition and
    // configuration changes. The factory picks the initializer matching the requested class.
    val homeViewModel: HomeScreenViewModel = viewModel(factory = AppViewModelProvider.Factory)
    val userAccountViewModel: UserAccountViewModel = viewModel(factory = AppViewModelProvider.Factory)
    val collabsViewModel: CollaborationViewModel = viewModel(factory = AppViewModelProvider.Factory)
    val snackBarViewModel: SnackBarViewModel = viewModel(factory = AppViewModelProvider.Factory)
    val navHostController = rememberNavController()
    val entry by navHostController.currentBackStackEntryAsState()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // collectAsState turns each view model's StateFlow into Compose State, so readers recompose on
    // every new value.
    val userAccount = userAccountViewModel.userData.collectAsState()
    val signInState = userAccountViewModel.state.collectAsState()
    val collabs = collabsViewModel.userCollab.collectAsState()
    // remember keeps these flags across recompositions. They are passed on as MutableState objects
    // so the scaffold and its dialogs can both read and set them.
    val start = remember { mutableStateOf(true) }
    val showProfileDialog = remember { mutableStateOf(false) }
    val showNotSignedInDialog = remember { mutableStateOf(false) }
    val showMembersDialog = remember { mutableStateOf(false) }
    val showOperationsDialog = remember { mutableStateOf(false) }
    val snackBarHostState = remember { SnackbarHostState() }

    // Follows the device's default network.
    val isConnected = remember { mutableStateOf(false) }
    // Keyed on context: a new context disposes the old callback and registers a fresh one.
    DisposableEffect(context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { isConnected.value = true }
            override fun onLost(network: Network) { isConnected.value = false }
        }
        // Seeds the flag from the current default network before any callback arrives.
        isConnected.value = connectivityManager.activeNetwork != null
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Unregistering on dispose stops the callback from writing to this state after the
        // composable leaves.
        onDispose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    // The callback is not a suspend function, so the sign-in handling, which suspends, is launched
    // in the composition's scope.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        scope.launch {
            handleSignInResult(userAccountViewModel, result)
            // Runs after handleSignInResult returns, so it shows whatever error message the state
            // holds at that point; null shows nothing.
            userAccountViewModel.state.value.signInErrorMessage?.let { showErrorSnackBar(snackBarViewModel, it) }
        }
    }

    // Keyed on the account, so sign-in, sign-out and switching accounts each reload the list. A
    // null account empties it, because loadCollabs then has no member to query.
    LaunchedEffect(userAccount.value) { collabsViewModel.loadCollabs(userAccount.value) }

    // JoinCollabAction holds State objects and reads their value at call time, so a join uses the
    // account current when the dialog submits. Saving a collaboration needs a signed-in account:
    // userAccount.value!! throws when it is null.
    TodoApp(
        onJoin = JoinCollabAction(scope, collabsViewModel, drawerState, userAccount, collabs, snackBarViewModel),
        collabs = collabs.value,
        isConnected = isConnected.value,
        isSignedIn = signInState.value.isSignInSuccessful,
        entry = entry,
        drawerState = drawerState,
        onHomeClick = { navHostController.navigate(NavRoutes.Home.route) },
        onCollaborationClick = {
            scope.launch { closeDrawerAndOpenCollaboration(drawerState, collabsViewModel, it, navHostController) }
        },
        onCollaborationSave = { collaboration ->
            collabsViewModel.createCollab(
                collaboration,
                userAccount.value!!,
                { scope.launch { showCollabAlreadyExists(snackBarViewModel) } },
                { scope.launch { showCollabCreated(snackBarViewModel) } },
                { scope.launch { showErrorSnackBar(snackBarViewModel, it) } }
            )
        }
    ) {
        NavigationScaffold(
            currentRoute = entry?.destination?.route,
            context = context,
            scope = scope,
            drawerState = drawerState,
            showOperationsDialog = showOperationsDialog,
            showProfileDialog = showProfileDialog,
            homeViewModel = homeViewModel,
            userAccount = userAccount,
            snackBarViewModel = snackBarViewModel,
            isConnected = isConnected,
            start = start,
            state = signInState,
            collabs = collabs,
            showMembersDialog = showMembersDialog,
            appSyncState = homeViewModel.syncState.collectAsState(),
            showNotSignedInDialog = showNotSignedInDialog,
            snackBarHostState = snackBarHostState,
            snackBarState = snackBarViewModel.currentMessage.collectAsState(),
            snackBarIsVisible = snackBarViewModel.isVisible.collectAsState(),
            modifier = Modifier,
            navHostController = navHostController,
            notificationsManager = manager,
            viewModel = userAccountViewModel,
            collabsViewModel = collabsViewModel,
            launcher = launcher
        )()
    }
}

// Joins the collaboration whose code and password the join dialog hands on.
internal fun joinCollaboration(
    scope: CoroutineScope,
    collabsViewModel: CollaborationViewModel,
    drawerState: DrawerState,
    currentUserState: State<AuthenticatedUserData?>,
    selectedCollaborationState: State<CollabsState>,
    snackBarViewModel: SnackBarViewModel,
    collabCode: List<String>
) {
    // The list must hold the code at index 0 and the password at index 1. A shorter list throws
    // before the view model is called, and a null account throws on !!. On success, the drawer
    // closes before the joined snack bar shows, because both run in sequence in one coroutine.
    collabsViewModel.joinCollab(
        collabCode[0],
        collabCode[1],
        currentUserState.value!!,
        { scope.launch { closeDrawer(drawerState); joinedCollabSnackBar(snackBarViewModel) } },
        { scope.launch { showErrorSnackBar(snackBarViewModel, it) } }
    )
}
