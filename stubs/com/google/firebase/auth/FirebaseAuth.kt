// Stand-in for Firebase Authentication (not served by Maven Central): signs in, for this
// process, the Google account that the credential's id token was handed out for.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(val uid: String, val displayName: String?, val email: String?, val photoUrl: Uri?)

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(internal val idToken: String?)

object GoogleAuthProvider {
    fun getCredential(idToken: String?, @Suppress("UNUSED_PARAMETER") accessToken: String?) = AuthCredential(idToken)
}

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = Task.of {
        val account = GoogleSignIn.signedInAccounts[credential.idToken]
            ?: throw IllegalArgumentException("The credential is invalid")
        currentUser = FirebaseUser(account.id, account.displayName, account.email, account.photoUrl)
        AuthResult(currentUser)
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()
        fun getInstance() = instance
    }
}
