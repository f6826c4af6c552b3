/*
 * Wraps Firestore and Firebase Auth in suspend calls for the view models, each waiting on its Task
 * through await. OnlineTasksRepository stores each personal task as a document named by its Room
 * id under the user's document. CollaborationsRepository reads and writes whole collaboration
 * documents. GoogleAuthUiClient turns the Google sign-in activity's result into a Firebase sign-in
 * and maps the Firebase user to AuthenticatedUserData.
 */
package com.example.todolist.data.network

import android.content.Context
import android.content.Intent
import com.example.todolist.R
import com.example.todolist.data.Collaboration
import com.example.todolist.data.OfflineTask
import com.example.todolist.presentation.sign_in.AuthenticatedUserData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The signed-in user's personal tasks online: users/{userId}/tasks/{task id}.
 */
class OnlineTasksRepository(private val firestore: FirebaseFirestore) {
    private fun tasks(userId: String) = firestore.collection("users").document(userId).collection("tasks")

    suspend fun saveTask(userId: String, task: OfflineTask) {
        // The document name is the Room id as text: task 7 lands at users/{userId}/tasks/7. The
        // same local task therefore always maps to the same document, and set overwrites it.
        tasks(userId).document(task.id.toString()).set(task).await()
    }

    suspend fun deleteTask(userId: String, task: OfflineTask) {
        tasks(userId).document(task.id.toString()).delete().await()
    }

    suspend fun getTasks(userId: String): List<OfflineTask> =
        tasks(userId).get().await().toObjects(OfflineTask::class.java)
}

/**
 * Collaborations online: collaborations/{id}, the id being the code others join with.
 */
class CollaborationsRepository(firestore: FirebaseFirestore) {
    private val collaborations = firestore.collection("collaborations")

    /**
     * document() with no path only generates a random id locally and writes nothing; createCollab
     * uses this id as the join code.
     */
    fun newId(): String = collaborations.document().id

    suspend fun getUserCollabs(member: Map<String, String>): List<Collaboration> =
        collaborations.whereArrayContains("members", member).get().await().toObjects(Collaboration::class.java)

    suspend fun titleExists(title: String): Boolean =
        !collaborations.whereEqualTo("username", title).get().await().isEmpty

    suspend fun getCollab(id: String): Collaboration? =
        collaborations.document(id).get().await().toObject(Collaboration::class.java)

    suspend fun save(collaboration: Collaboration) {
        collaborations.document(collaboration.id).set(collaboration).await()
    }
}

/**
 * Google sign-in, then Firebase auth with the account's id token.
 */
class GoogleAuthUiClient(context: Context) {
    private val auth = FirebaseAuth.getInstance()
    private val client = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
    )

    fun signInIntent(): Intent = client.signInIntent

    // Throws with the reason when the result carries no account.
    suspend fun signInWithIntent(intent: Intent): AuthenticatedUserData {
        val account = GoogleSignIn.getSignedInAccountFromIntent(intent).await()
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        // user!! throws if Firebase returns no user, and a missing id token is kept as an empty
        // string.
        return auth.signInWithCredential(credential).await().user!!.toUserData(account.idToken ?: "")
    }

    /**
     * Reads Firebase's current user without a network call; the id token is left empty here.
     */
    fun getSignedInUser(): AuthenticatedUserData? = auth.currentUser?.toUserData("")

    suspend fun signOut() {
        // Both sign-outs are needed: Google's clears the account the client remembers, and
        // Firebase's clears currentUser, which getSignedInUser reads.
        client.signOut().await()
        auth.signOut()
    }

    private fun FirebaseUser.toUserData(idToken: String) = AuthenticatedUserData(
        userId = uid,
        username = displayName ?: "",
        profilePictureUrl = photoUrl?.toString() ?: "",
        email = email ?: "",
        idToken = idToken
    )
}
