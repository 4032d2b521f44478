/*
 * Verifies Yandex banner ads. After the base verify, an ad reported as not verified returns
 * DO_NOT_WAIT at once. Otherwise an AdInfo2 is built, given the bid info as identifier and the
 * query, or else the ad unit id, as ad unit, configured for the SDK and passed to startSession,
 * whose status is returned.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class YandexBannerAdapter(
    mediationParams: MediationParams,
) : BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.BANNER

    override fun verify(
        adObject: Any,
        bidAdInfo: String?,
        dspType: AdSdk,
        networkParams: String?,
        ownerId: String?,
        adUnitId: String?,
        query: String?,
        extraInfo: Map<String, Any>?,
        listener: AdVerificationListener?
    ): VerificationStatus {

        super.verify(
            adObject,
            bidAdInfo,
            dspType,
            networkParams,
            ownerId,
            adUnitId,
            query,
            extraInfo,
            listener
        )

        if (reportNotVerified(dspType, adObject))
            return VerificationStatus.DO_NOT_WAIT

        // A null networkParams becomes an empty string.
        val adInfo = createAdContext(
            adObject,
            networkParams ?: "",
            bidAdInfo
        )

        adInfo.apply {
            adIdentifier = bidAdInfo
            setAdUnitId(query ?: adUnitId)
            configureAdSdk(this, ownerId, dspType)
        }

        // The adapter sees the load before its verification status is read. No adapter from the
        // factory means the ad is not awaited.
        return startSession(adObject, adInfo)
    }

    /**
     * The bidAdInfo argument is unused here, and verify sets adIdentifier from it afterwards.
     */
    fun createAdContext(
        view: Any,
        networkParams: String?,
        bidAdInfo: Any?
    ) = AdInfo2(AdSdk.YANDEX, view, AdFormat.BANNER, networkParams)
}
