/*
 * Controls a Prebid interstitial, with its feature parameters fixed to Prebid interstitial at
 * construction. It loads its config and attaches the ad at once. On load it binds the MRAID
 * WebView to the ad blocker. On display it binds the MRAID dialog, whose events go to a dialog
 * controller that release frees. The config is read again on each resume, so later bindings use
 * the newest one.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

internal class PrebidInterstitialAdapter3(adNetworkParams: AdNetworkParams) :
    BaseAdController(
        adNetworkParams,
        AdLoadParams(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PREBID,
                SdkConstants.DEFAULT,
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
        ),
        false
    ) {

    private var config: PrebidInterstitialConfig? = null
    private val dialogController = DialogController(adNetworkParams)

    init {
        // The load comes first because the callbacks below read config and skip their binding
        // while it is null.
        loadPrebidConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, EmptyMediatorParams())
    }

    override fun attachAd(adObject: Any?, mediatorExtraData: AdInfo2?) {
        // adWrapperRef is cast to PrebidAdapter, so any other type there throws
        // ClassCastException.
        adWrapper =
            PrebidMetaDataHandler(
                PrebidInAppBidding(adObject),
                adNetworkParams.adWrapperRef as PrebidAdapter,
                mediatorExtraData
            )
    }

    override fun onAdDisplayed(adObject: Any?) {
        super.onAdDisplayed(adObject)
        // The MRAID dialog can only be tracked when the Prebid rendering module is present
        if (ClassAvailability.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            // No dialog binding happens when the config, its adNetworksConfig or its
            // adDialogConfig is null.
            config?.adNetworksConfig?.adDialogConfig?.let { classInfo ->
                ReflectionBinder.bindAdObject(
                    ReflectionId.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    adObject,
                    classInfo.md
                ) {
                    // The bound dialog is routed through the static handler together with this
                    // controller.
                    onDialogDisplayed(this, it)
                }
            }
        }
    }

    override fun release() {
        super.release()
        releaseRenderer()
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces the config with the manager's current instance.
        loadPrebidConfig()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The found WebView goes to adBlocker.attachWebView, and nothing is bound without a
        // webView config.
        config?.adNetworksConfig?.webViewConfig?.let {
            ReflectionBinder.bindAdObject(
                ReflectionId.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adObject,
                it.md,
                adBlocker::attachWebView
            )
        }
    }

    fun releaseRenderer() {
        dialogController.release()
    }

    private fun loadPrebidConfig() {
        // The cast throws when the manager returns anything but a PrebidInterstitialConfig, null
        // included.
        config =
            AdConfigManager.getInstance().getAdapterInstance(
                AdSdk.PREBID,
                AdFormat.INTERSTITIAL
            ) as PrebidInterstitialConfig
    }

    companion object {
        @JvmStatic
        fun onDialogDisplayed(adapter: PrebidInterstitialAdapter3, dialog: AdInterstitialDialog?) {
            // A null dialog is dropped, so the controller only receives real dialog objects.
            dialog ?: return
            adapter.dialogController.onEvent(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog)
        }
    }

}
