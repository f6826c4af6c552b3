/*
 * Declares the dependencies the view models take, and builds them on first use. Every property of
 * DefaultAppContainer is lazy. The Room DAO, the two Firestore repositories and the Google sign-in
 * client are each created on their first read, and later reads return that same object.
 */
package com.example.todolist.data

import android.content.Context
import com.example.todolist.data.network.CollaborationsRepository
import com.example.todolist.data.network.GoogleAuthUiClient
import com.example.todolist.data.network.OnlineTasksRepository
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The repositories the view models use.
 */
interface AppContainer {
    val offlineTasksDao: OfflineTasksDao
    val onlineTasksRepository: OnlineTasksRepository
    val collaborationsRepository: CollaborationsRepository
    val googleAuthUiClient: GoogleAuthUiClient
}

class DefaultAppContainer(context: Context) : AppContainer {
    /**
     * The DAO comes from TasksDatabase's process-wide instance, so it shares one database with
     * every other getDatabase caller.
     */
    override val offlineTasksDao by lazy { TasksDatabase.getDatabase(context).offlineTasksDao() }
    override val onlineTasksRepository by lazy { OnlineTasksRepository(FirebaseFirestore.getInstance()) }
    override val collaborationsRepository by lazy { CollaborationsRepository(FirebaseFirestore.getInstance()) }
    override val googleAuthUiClient by lazy { GoogleAuthUiClient(context) }
}
