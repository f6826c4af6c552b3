/*
 * Holds the signed-in user and the sign-in status around the Google auth client. Both flows start
 * from the user the client already reports, so a returning user opens as signed in. A failed
 * sign-in keeps the previous userData and sets only the error message.
 */
package com.example.todolist.ui.theme.viewmodels

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.example.todolist.data.network.GoogleAuthUiClient
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.example.todolist.presentation.sign_in.SignInState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserAccountViewModel(private val authClient: GoogleAuthUiClient) : ViewModel() {
    private val _userData = MutableStateFlow<AuthenticatedUserData?>(authClient.getSignedInUser())
    val userData = _userData.asStateFlow()
    private val _state = MutableStateFlow(SignInState(isSignInSuccessful = _userData.value != null))
    val state = _state.asStateFlow()

    fun signinIntent(): Intent = authClient.signInIntent()

    suspend fun onSignInResult(intent: Intent) {
        try {
            _userData.value = authClient.signInWithIntent(intent)
            _state.value = SignInState(isSignInSuccessful = true)
        } catch (e: Exception) {
            _state.value = SignInState(signInErrorMessage = e.message ?: "Sign in failed")
        }
    }

    suspend fun signOut(onSignOut: () -> Unit) {
        // The client signs out first; if it throws, local state and the callback stay untouched.
        authClient.signOut()
        _userData.value = null
        _state.value = SignInState()
        onSignOut()
    }
}
