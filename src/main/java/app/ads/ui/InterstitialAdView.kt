/*
 * Web view subclass for interstitial ads that stores a close listener and an orientation listener
 * in public nullable fields, filled only through the two setters. It builds its controller by
 * passing kind 2 and itself to z_2.b().n, and keeps no cached copy of it.
 */
package app.ads.ui

import android.content.Context
import android.util.AttributeSet

import com.criteo.publisher.z_2

import mraid.AdViewController as MraidController
import app.util2.MraidWebView

/**
 * Interstitial ad web view holding the listeners for close and orientation requests.
 */
class InterstitialAdView(context: Context, attrs: AttributeSet?) :
    MraidWebView(context, attrs) {

    @JvmField
    var closeListener: Function0<Any?>? = null

    @JvmField
    var orientationListener: Function2<Any?, Any?, Any?>? = null

    override fun createMraidController(): MraidController =
        z_2.b().n(2, this)

    fun setOnCloseRequestedListener(onCloseRequestedListener: Function0<Any?>) {
        closeListener = onCloseRequestedListener
    }

    fun setOnOrientationRequestedListener(onOrientationRequestedListener: Function2<Any?, Any?, Any?>) {
        orientationListener = onOrientationRequestedListener
    }
}
