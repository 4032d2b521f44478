// kotlinx-coroutines' Mutex under R8's short name (called from app/contacts/lambdas/DispatchLambda.kt).
package locks

typealias OwnerLock = kotlinx.coroutines.sync.Mutex
