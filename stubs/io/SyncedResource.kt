// Stand-in for a library object whose monitor guards a query (called from app/contacts/lambdas/DispatchLambda.kt, library code R8 merged in).
package io

class SyncedResource
