// kotlinx-coroutines' FlowCollector under R8's short name (called from app/contacts/lambdas/DispatchLambda.kt kind 10).
package flows

typealias Collector = kotlinx.coroutines.flow.FlowCollector<*>
