package concurrent

import kotlinx.coroutines.Dispatchers

/** The dispatchers the screens start background work on. */
object DispatcherProvider {
    val io = Dispatchers.IO
}
