package appopen

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd

// A loaded AdMob app-open ad and when it was loaded.
class AdMobAppOpenAd(val ad: AppOpenAd, val loadedAt: Long = System.currentTimeMillis()) {
    fun show(activity: Activity, callback: AppOpenShowCallback): Boolean {
        ad.fullScreenContentCallback = callback
        ad.show(activity)
        return true
    }
}
