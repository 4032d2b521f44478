package adsconfig

import consentconfig.ConsentConfig

/** The built-in consent settings, used when remote config has none. */
object AdsConfigHolder {
    val defaults = ConsentConfig()
}
