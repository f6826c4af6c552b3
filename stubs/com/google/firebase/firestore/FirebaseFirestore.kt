// Stand-in for Cloud Firestore (not served by Maven Central): an in-memory document store of
// this process that really stores, queries, updates and deletes documents. Objects are kept as
// maps through Gson, and read back with toObject / toObjects.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import java.util.UUID

private val gson = Gson()

// The stored form of a value: maps, lists, strings, numbers and booleans.
private fun toData(value: Any?): Any? = gson.fromJson(gson.toJsonTree(value), Any::class.java)

class FirebaseFirestore private constructor() {
    internal val collections = mutableMapOf<String, LinkedHashMap<String, Map<*, *>>>()

    fun collection(path: String) = CollectionReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()
        fun getInstance() = instance
    }
}

open class Query internal constructor(
    internal val store: FirebaseFirestore,
    internal val path: String,
    private val filter: (Map<*, *>) -> Boolean = { true }
) {
    // Matches only a top-level key, so a dotted field such as "a.b" finds nothing nested, unlike
    // Firestore, which resolves dotted paths into nested maps.
    fun whereEqualTo(field: String, value: Any?) = Query(store, path) { filter(it) && it[field] == toData(value) }

    fun whereArrayContains(field: String, value: Any) =
        Query(store, path) { filter(it) && (it[field] as? List<*>)?.contains(toData(value)) == true }

    fun get(): Task<QuerySnapshot> = Task.of {
        synchronized(store) {
            // Results follow the order in which documents were first stored, unlike Firestore,
            // which orders them by document id.
            QuerySnapshot(store.collections[path].orEmpty().filter { filter(it.value) }.map { DocumentSnapshot(it.key, it.value) })
        }
    }
}

class CollectionReference internal constructor(store: FirebaseFirestore, path: String) : Query(store, path) {
    fun document(id: String = UUID.randomUUID().toString()) = DocumentReference(store, path, id)
}

class DocumentReference internal constructor(private val store: FirebaseFirestore, private val path: String, val id: String) {
    fun collection(name: String) = CollectionReference(store, "$path/$id/$name")

    fun set(data: Any): Task<Void?> = Task.of {
        val document = toData(data) as Map<*, *>
        synchronized(store) { store.collections.getOrPut(path) { LinkedHashMap() }[id] = document }
        null
    }

    fun get(): Task<DocumentSnapshot> = Task.of { synchronized(store) { DocumentSnapshot(id, store.collections[path]?.get(id)) } }

    fun delete(): Task<Void?> = Task.of {
        synchronized(store) { store.collections[path]?.remove(id) }
        null
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<*, *>?) {
    fun exists() = data != null

    fun <T> toObject(type: Class<T>): T? = data?.let { gson.fromJson(gson.toJsonTree(it), type) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty get() = documents.isEmpty()

    fun <T> toObjects(type: Class<T>): List<T> = documents.mapNotNull { it.toObject(type) }
}
