/*
 * Supplies a result by creating a loading dialog on each invocation.
 */
package app.lambda

import io.LoadingDialogs

object DefaultResultSupplier : () -> Any? {
    override fun invoke(): Any? = LoadingDialogs.create()
}
