/*
 * Starts sign-in by launching the account view model's sign-in intent through a Compose
 * activity-result launcher, then hides the not-signed-in dialog.
 */
package com.example.todolist.ui.theme.navigation

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel

internal fun launchSignIn(
    viewModel: UserAccountViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    showNotSignedInDialog: MutableState<Boolean>
) {
    val intent = viewModel.signinIntent()
    launcher.launch(
        intent
    )
    // The dialog closes right after the launch; the sign-in result comes back later through the
    // launcher.
    showNotSignedInDialog.value = false
}
