package io

import com.google.firebase.auth.FirebaseAuth

/** Small helpers read under this name: a map-entry null check and the FirebaseAuth instance. */
object LoadingDialogs {
    @JvmStatic
    fun checkEntry(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }

    @JvmStatic
    fun create(): FirebaseAuth = FirebaseAuth.getInstance()
}
