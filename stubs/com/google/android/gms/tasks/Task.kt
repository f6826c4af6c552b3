// Stand-in for Google Play services' Task: the local stand-ins in stubs/ finish their work at
// once, so a Task carries its result or its failure, and await() hands it on.
package com.google.android.gms.tasks

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {
    @Suppress("UNCHECKED_CAST")
    suspend fun await(): T = if (exception != null) throw exception else result as T

    companion object {
        internal fun <T> of(work: () -> T): Task<T> =
            try { Task(work(), null) } catch (e: Exception) { Task(null, e) }
    }
}
