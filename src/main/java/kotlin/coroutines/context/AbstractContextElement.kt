/*
 * Base for a coroutine context made of a single element stored under its own key. fold calls the
 * operation once with this element. Lookup and removal are handed to ChatToolbar.defaultGet and
 * ChatToolbar.defaultMinusKey, and combining is handed to CoroutineLauncher.defaultPlus.
 */
package kotlin.coroutines.context

import app.ads.device.ChatToolbar
import app.coroutines.CoroutineLauncher
import kotlin.coroutines.CoroutineContext

abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) :
  CoroutineContext.Element {
  override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
    operation(initial, this)

  override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
    ChatToolbar.defaultGet(this, key)

  override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = ChatToolbar.defaultMinusKey(this, key)

  override operator fun plus(context: CoroutineContext): CoroutineContext =
    CoroutineLauncher.defaultPlus(this, context)
}
