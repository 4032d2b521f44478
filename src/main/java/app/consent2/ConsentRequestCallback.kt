package app.consent2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes a coroutine once the consent info update has finished.
class ConsentRequestCallback(private val continuation: Continuation<Unit>) : ConsentInfo.UpdateCallback {
    override fun onReady() = continuation.resume(Unit)
}
