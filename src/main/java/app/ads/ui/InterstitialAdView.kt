package app.ads.ui

import android.content.Context
import android.util.AttributeSet

import com.criteo.publisher.z_2

import mraid.MraidController
import app.util2.MraidWebView

/**
 * Interstitial ad web view holding the listeners for close and orientation requests.
 */
class InterstitialAdView(context: Context, attrs: AttributeSet?) :
    MraidWebView(context, attrs) {

    /**
     * Null until set; callers must check before invoking.
     */
    @JvmField
    var closeListener: qm.a_2? = null

    /**
     * Null until set through setOnOrientationRequestedListener.
     */
    @JvmField
    var orientationListener: qm.p_2? = null

    /**
     * The controller is built by z_2.b() for this view with kind 2.
     */
    override fun createMraidController(): MraidController =
        z_2.b().n(2, this)

    fun setOnCloseRequestedListener(onCloseRequestedListener: qm.a_2) {
        closeListener = onCloseRequestedListener
    }

    fun setOnOrientationRequestedListener(onOrientationRequestedListener: qm.p_2) {
        orientationListener = onOrientationRequestedListener
    }
}
