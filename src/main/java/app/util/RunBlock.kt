package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/** Runs [block] while the fragment's view is started, again each time it starts. */
suspend fun runBlock(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
