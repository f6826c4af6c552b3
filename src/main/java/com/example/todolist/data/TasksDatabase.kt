/*
 * Defines the Room database of offline tasks and its DAO. getAllTasks returns a Flow that emits
 * the whole tasks table again after writes to it through insert, update, delete or deleteAll.
 * getDatabase builds the single database lazily with double-checked locking.
 */
package com.example.todolist.data

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface OfflineTasksDao {
    @Query("SELECT * FROM tasks")
    fun getAllTasks(): Flow<List<OfflineTask>>

    /**
     * REPLACE overwrites an existing row with the same id. With id 0, Room generates a new id, and
     * that row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(task: OfflineTask): Long

    @Update
    suspend fun update(task: OfflineTask)

    @Delete
    suspend fun delete(task: OfflineTask)

    @Query("DELETE FROM tasks")
    suspend fun deleteAll()
}

@Database(entities = [OfflineTask::class], version = 1, exportSchema = false)
abstract class TasksDatabase : RoomDatabase() {
    abstract fun offlineTasksDao(): OfflineTasksDao

    companion object {
        // One database per process: the app, the widget and its actions share it.
        @Volatile
        internal var INSTANCE: TasksDatabase? = null

        /**
         * The volatile read skips the lock once the database is built. The second null check
         * inside synchronized stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): TasksDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, TasksDatabase::class.java, "tasks_database")
                .build().also { INSTANCE = it }
        }
    }
}
