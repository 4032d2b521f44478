/*
 * Groups the usage counter, optional ads config repository and ad manager.
 */
package app.startup

import ads.AdManager
import app.ads.config.AdsConfigRepository
import app.usage.AppUsageCounter

class AppComponents(
    val appUsageCounter: AppUsageCounter,
    val adsConfig: AdsConfigRepository?,
    val adManager: AdManager,
)
