package appopenmapping

import ads.config.SimpleAdsConfiguration

// The ad unit the app-open ads load from.
class AppOpenAdMapping internal constructor(config: SimpleAdsConfiguration) {
    val adUnitId = config.adUnitId
}
