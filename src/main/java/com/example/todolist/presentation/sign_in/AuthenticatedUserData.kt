/*
 * Holds the signed-in account's fields and the sign-in attempt's outcome.
 */
package com.example.todolist.presentation.sign_in

/**
 * The signed-in Google account.
 */
data class AuthenticatedUserData(
    val userId: String,
    val username: String,
    val profilePictureUrl: String,
    val email: String,
    val idToken: String
)

/**
 * signInErrorMessage stays null when no error occurred.
 */
data class SignInState(
    val isSignInSuccessful: Boolean = false,
    val signInErrorMessage: String? = null
)
