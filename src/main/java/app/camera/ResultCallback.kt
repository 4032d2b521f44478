package app.camera

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a waiting capture (mode 0 photo, 1 video) with whether the camera app wrote the file. */
class ResultCallback(val mode: Int, private val continuation: Continuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = continuation.resume(success)
}

/** Passes the camera app's result to the capture waiting for it, once. */
class CaptureResultHolder {
    private var onResult: ((Boolean) -> Unit)? = null

    fun setOnResult(callback: (Boolean) -> Unit) {
        onResult = callback
    }

    fun deliver(success: Boolean) {
        val callback = onResult
        onResult = null
        callback?.invoke(success)
    }
}
