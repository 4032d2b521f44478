package androidx.emoji2.text

import android.app.Application
import com.appharbr.sdk.configuration.AHSdkConfiguration
import com.appharbr.sdk.engine.AppHarbr
import params.RemoteParams

/** The app's AppHarbr start (kind 7, run on a background thread): the ad-quality SDK with the remote AppHarbr settings. */
class m_2(private val kind: Int, private val application: Application, private val apiKey: String, private val params: RemoteParams) : Runnable {
    override fun run() {
        val config = AHSdkConfiguration.Builder(apiKey).withMuteAd(params.muteSound)
        params.interstitialSeconds?.let { config.withInterstitialAdTimeLimit(it.toLong()) }
        AppHarbr.initialize(application, config.build(), null)
    }
}
