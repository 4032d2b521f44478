package app.services

import app.ads.config.AdsConfigRepository
import app.purchases.PurchaseManager
import app.session.SessionTracker
import app.usage.AppUsageCounter

/** The interstitial policy the DI builds in two shapes: the vault's (sessions) and the chat's (purchase state, usage). */
class AppServices private constructor(private val first: Any, private val config: AdsConfigRepository, private val third: Any) {
    constructor(purchaseManager: PurchaseManager, config: AdsConfigRepository, usageCounter: AppUsageCounter) :
        this(purchaseManager as Any, config, usageCounter as Any)

    constructor(sessionTracker: SessionTracker, config: AdsConfigRepository, adsConfig: AdsConfigRepository) :
        this(sessionTracker as Any, config, adsConfig as Any)

    val purchaseManager: PurchaseManager get() = first as PurchaseManager

    /** Interstitials load from the remote-configured session on (ads_interstitials_first). */
    fun canLoadInterstitials(): Boolean = (first as SessionTracker).sessionCount() >= config.interstitialsFirst
}
