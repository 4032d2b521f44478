// Stand-in for kotlinx-coroutines' internal AbortFlowException (called from app/contacts/lambdas/DispatchLambda.kt kind 10).
package flowcontrol

import java.util.concurrent.CancellationException

class AbortException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
