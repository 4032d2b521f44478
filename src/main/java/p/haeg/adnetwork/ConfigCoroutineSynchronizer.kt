/*
 * Runs a set of ConfigTask downloads in parallel, reports the outcome to an AhSdkCallback, then
 * repeats after the shortest positive interval among the tasks. The file-level synchronizationJob
 * holds the current loop, and each call to synchronizeConfigCoroutines cancels the previous one
 * first. A task returning FAILURE_AND_STOP throws inside its async block. The exception handler
 * attached to the launch logs the error and reports FAILURE_AND_STOP. The first round reports
 * SUCCESS, and later rounds report SUCCESS_PERIODIC.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private var synchronizationJob: Job? = null

private suspend fun createTasks(
    scope: CoroutineScope,
    ahServices: Array<out ConfigTask>,
    callback: AhSdkCallback,
): List<Deferred<Unit>> {
    // Tasks whose shouldRun is false are left out of this round. markStarted is called as soon as
    // the async is created, which can be before download has begun.
    return ahServices.mapNotNull { ahService ->
        if (ahService.shouldRun()) {
            scope.async {
                val success = ahService.download(callback)
                if (success == ComponentOwner.FAILURE_AND_STOP) {
                    throw Exception("Was not able to download ${ahService.javaClass.simpleName} correctly")
                }
            }.apply {
                ahService.markStarted()
            }
        } else {
            null
        }
    }
}

internal fun synchronizeConfigCoroutines(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: AhSdkCallback,
    vararg ahServices: ConfigTask,
) {
    cancelSynchronization()
    synchronizationJob =
        CoroutineScopeHolder.sharedScope.launch(
            serviceCoroutineDispatcher + createExceptionHandler(callbackCoroutineDispatcher, ahCallback),
        ) {
            var callbackResult: ComponentOwner = ComponentOwner.SUCCESS
            while (isActive) {
                val tasks = createTasks(this, ahServices, ahCallback)
                tasks.awaitAll()
                invokeCallback(callbackCoroutineDispatcher, ahCallback, callbackResult, *ahServices)
                val interval = findMinimumInterval(ahServices)
                // For example, intervals of 0, 3000 and 60000 give a 3000 ms wait. If every
                // interval is zero or negative, the loop ends after one round.
                if (interval <= 0L) break
                delay(interval)
                callbackResult = ComponentOwner.SUCCESS_PERIODIC
            }
        }
}

private fun findMinimumInterval(ahServices: Array<out ConfigTask>): Long {
    return ahServices.filter { it.getInterval() > 0 }.map { it.getInterval() }.minOrNull() ?: 0L
}

private fun invokeCallback(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    callback: AhSdkCallback,
    result: ComponentOwner,
    vararg ahServices: ConfigTask,
) {
    // Every task passed in has cancel() called before the callback is dispatched. The exception
    // handler passes no tasks, so on failure nothing is cancelled here.
    ahServices.forEach { it.cancel() }
    CoroutineScopeHolder.sharedScope
        .launch(callbackCoroutineDispatcher) {
            callback.onResult(result)
        }
}

private fun createExceptionHandler(
    dispatcher: CoroutineDispatcher,
    callback: AhSdkCallback,
): CoroutineExceptionHandler {
    return CoroutineExceptionHandler { _, exception ->
        ErrorLogger.logError(exception)
        invokeCallback(dispatcher, callback, ComponentOwner.FAILURE_AND_STOP)
    }
}

private fun cancelSynchronization() {
    synchronizationJob?.cancel()
}
