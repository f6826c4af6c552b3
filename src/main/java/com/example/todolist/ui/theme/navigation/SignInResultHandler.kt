/*
 * Passes the Intent from an activity result to the account view model's sign-in handling; a result
 * with no data makes no call.
 */
package com.example.todolist.ui.theme.navigation

import androidx.activity.result.ActivityResult
import com.example.todolist.ui.theme.viewmodels.UserAccountViewModel

suspend fun handleSignInResult(userAccountViewModel: UserAccountViewModel, result: ActivityResult) {
    result.data?.let { data ->
        userAccountViewModel.onSignInResult(data)
    }
}
