/*
 * Base for ad adapters that turns network callbacks into events on the bus from its network
 * params. The loaded and displayed callbacks first check whether the mediator's ad object was
 * consumed. release frees the params, cancels the web-view tracker and releases the features,
 * while destroy only clears the features.
 */
package p.haeg.adnetwork

abstract class BaseAdAdapter(
        val adNetworkParams: AdNetworkParams,
        val features: AdLoadParams
) : AdAdapter {
    override fun getParams(): AdNetworkParams = adNetworkParams

    val eventTracker: WebViewExtractor = WebViewExtractor()
    var listener: EventBus = adNetworkParams.eventBus
        private set

    override fun onAdDisplayed(hostObj: Any?) {
        // Posted before ON_AD_DISPLAYED so that consumption is reported first.
        notifyUserConsumed(adNetworkParams.mediatorExtraData.adObject)
        listener.post(AdEvent.ON_AD_DISPLAYED, hostObj)
    }

    open fun onShow() = Unit
    open fun onHide() = Unit

    override fun release() {
        adNetworkParams.release()
        eventTracker.cancel()
        features.release()
    }

    override fun destroy() {
        features.clear()
    }

    /**
     * False for a null or empty list, and true once any listed class is available.
     */
    fun hasValidEntry(entries: List<String>?): Boolean {
        return entries?.any { ClassAvailability.isAvailable(it) } ?: false
    }

    /** Whether the activity in front is one of the named classes. */
    fun isAnyActivityShown(activityClassNames: List<String>): Boolean =
        ReflectionUtils.getCurrentActivity()?.javaClass?.name in activityClassNames

    fun notifyUserConsumed(adObject: Any?) {
        // Posts on the controller's bus rather than listener, and only when the checker reports
        // the object as consumed.
        if (ConsumptionChecker.instance.isConsumed(adObject)) {
            SdkController.instance.eventBus.post(
                    AdEvent.ON_USER_CONSUMED,
                    adObject
            )
        }
    }

    override fun onAdClicked() {
        listener.post(AdEvent.ON_AD_CLICKED, true)
    }

    override fun onAdClosed() {
        listener.post(AdEvent.ON_AD_CLOSED, null)
    }

    override fun onAdLoaded(bannerObj: Any?) {
        notifyUserConsumed(adNetworkParams.mediatorExtraData.adObject)
        listener.post(AdEvent.ON_AD_LOADED, bannerObj)
    }
}
