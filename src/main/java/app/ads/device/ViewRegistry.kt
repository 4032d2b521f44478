/*
 * Keeps a weak-keyed map, whose entries drop once keys are collected, plus a lock object.
 */
package app.ads.device

import app.ads.concurrent.RunOnUiThreadExecutor
import java.util.WeakHashMap

internal class ViewRegistry(
  private val executor: RunOnUiThreadExecutor,
  private val deviceUtil: DeviceUtil
) {
  private val views: WeakHashMap<Any, Any> = WeakHashMap()
  private val lock = Any()
}
