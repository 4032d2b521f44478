package app.ads.device

import android.content.Context

/**
 * Commodity class to hold SharedPreferences file references.
 *
 * @param context used to access SharedPreferences.
 */
internal class SdkPreferences(
  val context: Context
) {
  /**
   * Each file is opened only when its lazy value is first read.
   */
  val defaultPrefs = lazy(PrefsProvider(this, 0))
  val sdkPrefs = lazy(PrefsProvider(this, 1))
}
