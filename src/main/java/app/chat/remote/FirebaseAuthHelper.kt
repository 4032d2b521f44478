/*
 * Holds an auth object that is created on first use. It offers anonymous sign-in and lookups of
 * the current user id.
 */
package app.chat.remote

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirebaseAuthHelper {
    val authLazy = lazy(DependencyFactory.ioFactory)

    val instance: FirebaseAuth
        get() = authLazy.value as FirebaseAuth

    suspend fun ensureSignedIn(): Result<AuthResult> =
        withContext(Dispatchers.IO) {
            signInAnonymously(this@FirebaseAuthHelper)
        }

    /**
     * Returns null when no user is signed in.
     */
    fun getUserId(): String? =
        (authLazy.value as FirebaseAuth).currentUser?.uid

    fun getCurrentUserId(): String? = getUserId()

    fun currentUserId(): String? = getUserId()
}
