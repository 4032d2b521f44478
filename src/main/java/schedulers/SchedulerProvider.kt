package schedulers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the presenters run on; AppDispatchers is the app's one instance. */
interface SchedulerProvider {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val ui: CoroutineDispatcher get() = Dispatchers.Main
    fun main(): CoroutineDispatcher = main
    fun io(): CoroutineDispatcher = io
}

object AppDispatchers : SchedulerProvider
