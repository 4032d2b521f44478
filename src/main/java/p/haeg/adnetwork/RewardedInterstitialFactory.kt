/*
 * Validates a rewarded-interstitial mediation request and then forwards it. Only AdMob and GAM are
 * accepted, and each only with a listener set. The matching RewardedAdType and the
 * REWARDED_INTERSTITIAL format are written into the params before MediationRequestFactory builds
 * the instance.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class RewardedInterstitialFactory {

    companion object Factory {

        @Throws(MediationException::class)
        fun create(mediationParams: MediationParams): AdInstance {
            // The params object is changed in place, so the caller sees loadResult and adFormat
            // afterwards. When an exception is thrown, neither field is written.
            mediationParams.loadResult = when (mediationParams.mediation) {
                AdSdk.ADMOB -> {
                    if (mediationParams.adListener == null) {
                        throw MediationException("AdMob Rewarded Ad Integration must have 'RewardedInterstitialAdLoadCallback' listener")
                    } else {
                        RewardedAdType.ADMOB_REWARDED_INTERSTITIAL_AD
                    }
                }

                AdSdk.GAM -> {
                    if (mediationParams.adListener == null) {
                        throw MediationException("GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener")
                    } else {
                        RewardedAdType.GAM_REWARDED_INTERSTITIAL_AD
                    }
                }

                else -> {
                    throw MediationException("Unsupported Mediation: ${mediationParams.mediation}")
                }
            }
            // This overwrites whatever format the caller passed in.
            mediationParams.adFormat = AdFormat.REWARDED_INTERSTITIAL
            return MediationRequestFactory.create(mediationParams)
        }
    }
}
