/*
 * Data-class key whose equality lets the batcher drop duplicate units.
 */
package ads.criteo

import com.criteo.publisher.model.AdSize

import app.ads.device.AdUnitType

public data class CacheAdUnit(
    val size: AdSize,
    val placementId: String,
    val adUnitType: AdUnitType,
)
