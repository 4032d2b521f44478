/*
 * Signs the helper's auth object in anonymously. It returns the auth result, or any exception
 * thrown while awaiting, as a Result.
 */
package app.chat.remote

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

suspend fun signInAnonymously(ownerId: FirebaseAuthHelper): Result<AuthResult> =
    try {
        val auth = ownerId.authLazy.value as FirebaseAuth
        val task = auth.signInAnonymously()
        Result.success(task.await())
    } catch (exception: Exception) {
        Result.failure(exception)
    }
