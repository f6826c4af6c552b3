// Stand-in for Firebase's FirebaseApp (Firebase is not served by Maven Central): the local
// document store and auth in stubs/ need no configuration, so initializing only records the app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var default: FirebaseApp? = null

        fun initializeApp(context: Context): FirebaseApp? {
            default = default ?: FirebaseApp(context.applicationContext)
            return default
        }
    }
}
