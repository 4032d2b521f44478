package app.ads.device

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Creates the default preferences for id 0 and the SDK's own preferences otherwise.
 */
internal class PrefsProvider(private val owner: SdkPreferences, private val id: Int) :
  () -> SharedPreferences {

  override operator fun invoke(): SharedPreferences {
    // Any id other than 0, including negatives, selects the SDK's own private file rather than the
    // app's default preferences.
    return when (id) {
      0 -> {
        PreferenceManager.getDefaultSharedPreferences(owner.context)
      }

      else -> {
        owner.context.getSharedPreferences("com.criteo.publisher.sdkSharedPreferences", Context.MODE_PRIVATE)
      }
    }
  }
}
