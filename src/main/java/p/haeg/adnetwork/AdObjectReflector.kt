/*
 * Reads private fields of an ad object by reflection. isReadyToDisplay compares the text of
 * interstitialAdUnitState to READY_TO_DISPLAY_PREBID and is false when the field is missing or
 * null, and getGamAdUnitId returns gamAdUnitId when it is a String.
 */
package p.haeg.adnetwork

object AdObjectReflector {

    fun isReadyToDisplay(ad: Any): Boolean =
        ReflectionUtils.findDeclaredField(ad::class.java, "interstitialAdUnitState")
            ?.apply { isAccessible = true }
            ?.get(ad)
            ?.toString()
            ?.equals("READY_TO_DISPLAY_PREBID") ?: false

    fun getGamAdUnitId(ad: Any): String? =
        ReflectionUtils.findDeclaredField(ad::class.java, "gamAdUnitId")
            .apply { isAccessible = true }
            .get(ad) as? String
}
