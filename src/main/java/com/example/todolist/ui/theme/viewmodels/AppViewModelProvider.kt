/*
 * Supplies one factory for all view models. Each initializer is registered for its view model's
 * class, and viewModel(factory = Factory) picks the one matching the requested type. Dependencies
 * come from the Application's container.
 */
package com.example.todolist.ui.theme.viewmodels

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.example.todolist.TodoApp

/**
 * Builds every view model with its repositories from TodoApp's container.
 */
object AppViewModelProvider {
    val Factory = viewModelFactory {
        initializer {
            HomeScreenViewModel(todoApp().container.offlineTasksDao, todoApp().container.onlineTasksRepository)
        }
        initializer { UserAccountViewModel(todoApp().container.googleAuthUiClient) }
        initializer { CollaborationViewModel(todoApp().container.collaborationsRepository) }
        initializer { SnackBarViewModel() }
    }
}

private fun CreationExtras.todoApp(): TodoApp = this[AndroidViewModelFactory.APPLICATION_KEY] as TodoApp
