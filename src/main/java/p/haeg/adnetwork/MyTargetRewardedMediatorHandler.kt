/*
 * Wraps a myTarget RewardedAd so the SDK sees its events before the publisher does. mAdCallback,
 * returned by getLoadListener, reports each event to adController when one exists and then
 * forwards it to the listener saved by storePublisherListener. On load the ad is held weakly and
 * an adapter is built from it in refHolder's scope. The publisher's onLoad then runs on the main
 * thread, only after that adapter is set.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MyTargetRewardedMediatorHandler(private val mediationParams: MediationParams) :
	BaseAdWrapper<RewardedAd>(mediationParams) {

	private var rewardListener: RewardedAd.RewardedAdListener? = null

	init {
		prepareAd()
	}

	private val mAdCallback = object : RewardedAd.RewardedAdListener {
		override fun onClick(ad: RewardedAd) {
			adController?.onAdClicked()
			rewardListener?.onClick(ad)
		}

		override fun onDismiss(ad: RewardedAd) {
			adController?.let {
				it.onAdClosed()
				it.onStop()
			}
			rewardListener?.onDismiss(ad)
		}

		override fun onDisplay(ad: RewardedAd) {
			tracker.close()
			adController?.onAdShown(adRef.get())
			rewardListener?.onDisplay(ad)
		}

		override fun onLoad(ad: RewardedAd) {
			// Clears state left from an earlier ad before the new one is stored.
			resetState()
			adRef = WeakReference(ad)
			val adInfo = createAdInfo(ad, null, null).apply {
				setMediatorSdk(AdSdk.MYTARGET)
			}
			// If refHolder is null, no adapter is created and the publisher never receives onLoad.
			refHolder?.launch {
				val adNetworkParams = createMediationRequest(ad, adInfo, "MyTargetMediationAdapter")
				adConfig = AdEventFactory.INSTANCE.create(adNetworkParams)
				adController = adConfig?.adAdapter?.apply {
					onAdLoaded(ad)
				}
				withContext(Dispatchers.Main) {
					rewardListener?.onLoad(ad)
				}
			}
		}

		override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
			rewardListener?.onNoAd(error, ad)
		}

		override fun onReward(reward: Reward, ad: RewardedAd) {
			rewardListener?.onReward(reward, ad)
		}
	}

	override fun getLoadListener(): Any? {
		return mAdCallback
	}

	override fun unregisterCallbacks() = Unit

	override fun storePublisherListener() {
		// A RewardedAdListener passed in mediationParams wins; otherwise the listener already set
		// on the ad is kept, or null if the ad is gone.
		rewardListener = mediationParams.adListener as? RewardedAd.RewardedAdListener ?: adRef.get()?.listener
	}

	fun getAdSourceOf(ad: RewardedAd?): String {
		return ad?.adSource.orEmpty()
	}

	override fun createAdInfo(
		view: RewardedAd, extraInfo: String?, extraData: Any?
	): AdInfo2 {
		// Also sets adUnitId as a side effect, and a null ad source gives an empty id.
		adUnitId = getAdSourceOf(view)
		return AdInfo2(AdSdk.MYTARGET, view, AdFormat.REWARDED, adUnitId)
	}
}
