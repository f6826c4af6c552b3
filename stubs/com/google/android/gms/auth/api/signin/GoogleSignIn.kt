// Stand-in for Google Sign-In (Google Play services, not served by Maven Central). The account
// picker belongs to Play services and is not rebuilt: the result Intent handed back to the app
// carries the chosen account as extras (id, displayName, email, photoUrl); a cancelled or empty
// result is a failed sign-in.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import java.util.UUID

class GoogleSignInAccount internal constructor(
    val id: String,
    val displayName: String?,
    val email: String?,
    val photoUrl: Uri?,
    val idToken: String?
)

class GoogleSignInOptions private constructor() {
    class Builder(@Suppress("UNUSED_PARAMETER") options: GoogleSignInOptions) {
        fun requestIdToken(@Suppress("UNUSED_PARAMETER") serverClientId: String) = this
        fun requestEmail() = this
        fun build() = GoogleSignInOptions()
    }

    companion object {
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor() {
    val signInIntent: Intent get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void?> = Task.of { null }
}

object GoogleSignIn {
    // Accounts handed out by id token, so that Firebase auth can sign in with the token.
    internal val signedInAccounts = mutableMapOf<String, GoogleSignInAccount>()

    fun getClient(@Suppress("UNUSED_PARAMETER") context: Context, @Suppress("UNUSED_PARAMETER") options: GoogleSignInOptions) = GoogleSignInClient()

    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> = Task.of {
        val id = data?.getStringExtra("id") ?: throw IllegalStateException("Google sign in was cancelled")
        GoogleSignInAccount(
            id,
            data.getStringExtra("displayName"),
            data.getStringExtra("email"),
            data.getStringExtra("photoUrl")?.let(Uri::parse),
            UUID.randomUUID().toString()
        ).also { signedInAccounts[it.idToken!!] = it }
    }
}
