package com.example.todolist.data.network

import com.example.todolist.presentation.sign_in.AuthenticatedUserData

/**
 * The member map a collaboration keeps in its members and admins lists.
 */
fun AuthenticatedUserData.toMemberData(): Map<String, String> =
    mapOf("id" to userId, "username" to username, "profilePic" to profilePictureUrl)
