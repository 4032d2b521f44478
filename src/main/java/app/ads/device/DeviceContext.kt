/*
 * Plain holder pairing an Android Context with a DeviceUtil instance.
 */
package app.ads.device

import android.content.Context

internal class DeviceContext(
  val context: Context,
  val deviceUtil: DeviceUtil,
)
