/*
 * Converts between dp and pixels with the display density, reports the whole screen size in dp as
 * an AdSize, and checks whether any activity resolves an Intent. Instance methods read the
 * constructor's Context; the static status bar helper needs only a view.
 */
package app.ads.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.criteo.publisher.model.AdSize
import kotlin.math.ceil

internal class DeviceUtil(private val context: Context) {

  /**
   * Rounds up, so 10 dp at density 2.625 gives 26.25 and then 27 px.
   */
  fun dpToPx(dp: Int): Int {
    val density = context.resources.displayMetrics.density
    return ceil((dp * density).toDouble()).toInt()
  }

  /**
   * Rounds to nearest: 1080 px at density 2.625 gives 411.43, so 411 dp.
   */
  fun pxToDp(px: Int): Int {
    val metrics = context.resources.displayMetrics
    return Math.round(px / metrics.density)
  }

  fun getAdSize(): AdSize {
    val metrics = context.resources.displayMetrics
    return AdSize(pxToDp(metrics.widthPixels), pxToDp(metrics.heightPixels))
  }

  fun canHandleIntent(intent: Intent): Boolean {
    val packageManager = context.packageManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
      return resolveInfo.isNotEmpty()
    } else {
      @Suppress("DEPRECATION")
      val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
      return resolveInfo.isNotEmpty()
    }
  }

  companion object {
    /**
     * Get the status bar height in pixels.
     *
     * @param view view attached
     * @return status bar height in pixels.
     */
    @JvmStatic
    fun getStatusBarHeight(view: View): Int =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Null insets, as on a detached view, yield 0; ignoring visibility keeps the height even
        // while the bar is hidden.
        view.rootWindowInsets?.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())?.top ?: 0
      } else {
        @Suppress("deprecation")
        view.rootWindowInsets?.systemWindowInsetTop ?: 0
      }
  }
}
