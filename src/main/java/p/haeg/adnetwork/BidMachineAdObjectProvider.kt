package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import io.bidmachine.BidMachineAd

object BidMachineAdObjectProvider {
    /**
     * Returns null when the class is absent from the classpath. Config metadata is passed only
     * when the adapter instance is an AdNetworkConfig3.
     */
    fun getBidMachineAd(adFormat: AdFormat, adObject: Any?): Any? {
        if (!ClassAvailability.isAvailable("io.bidmachine.BidMachineAd")) return null
        val instance = AdConfigManager.getInstance().getAdapterInstance(
            AdSdk.BID_MACHINE, adFormat
        )
        return AdObjectFactory.safeCast(
            ReflectionId.BID_MACHINE_AD_OBJECT,
            BidMachineAd::class.java,
            adObject,
            if (instance is AdNetworkConfig3) instance.obj.md else 0
        )
    }
}
