package com.example.todolist.ui.theme.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.ui.theme.viewmodels.TaskUiState

object ComposableSingletonsHomeScreen {
    internal val lambda1: @Composable () -> Unit = {
    }

    internal val lambda2: @Composable () -> Unit = {
    }

    internal val lambda3: @Composable () -> Unit = {
    }

    internal val lambda4: @Composable () -> Unit = {
    }

    internal val lambda5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete Task",
            tint = Color.Red
        )
    }

    /**
     * Every callback is a no-op, and the user and task come from blank or default constructors, so
     * the card can render without a signed-in user or a view model.
     */
    internal val lambda6: @Composable () -> Unit = {
        TodoCard(
            {},
            AuthenticatedUserData("", "", "", "", ""),
            TaskUiState(),
            {},
            {},
            {},
            { TaskUiState() }
        )
    }

    internal val lambda7: @Composable () -> Unit = {
        Surface(content = lambda6)
    }
}
