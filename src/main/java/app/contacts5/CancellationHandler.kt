/*
 * A callback that cancels the wrapped CancellationSignal on every invocation, whatever the cause.
 */
package app.contacts5

import android.os.CancellationSignal

class CancellationHandler(
    private val signal: CancellationSignal
) : (@ParameterName(name = "cause") Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        signal.cancel()
    }
}
