/*
 * Sets up the Amazon ads SDK for the holder's application and ends by adding an ActionHandler
 * built with step 0 to the registry's consent info listeners. Logging and test mode both follow
 * whether the app is debuggable. The SDK is then given the app key, geolocation and the AdMob
 * network info, and two banner slot groups are registered.
 */
package app.actions

import ads.AdSlot
import ads.AdSlotGroups
import android.content.Context
import android.content.pm.ApplicationInfo
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import kotlinx.coroutines.CoroutineScope
import registry.AppRegistry

internal suspend fun CoroutineScope.amazonAdsInit(holder: RemoteParamsConfig) {
    val box = AppRegistry.getInstance().consentInfo()
    val context: Context = holder.application
    // The infix `and` binds tighter than `!=`, so this masks the flag out of the bits; any nonzero
    // result means debuggable.
    val isDebuggable = 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    AdRegistration.enableLogging(isDebuggable)
    AdRegistration.enableTesting(isDebuggable)
    AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", context)
    AdRegistration.useGeoLocation(true)
    AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.ADMOB))
    // Two groups are added, one premium and one regular, each holding a single banner slot.
    AdRegistration.addSlotGroup(
        AdSlotGroups.create(
            groupName = "Appmind_SlotGroup_Banners_Premium",
            adSlots = listOf(
                AdSlot("YOUR_PREMIUM_BANNER_SLOT_UUID"),
            ),
        ),
    )

    AdRegistration.addSlotGroup(
        AdSlotGroups.create(
            groupName = "Appmind_SlotGroup_Banners",
            adSlots = listOf(
                AdSlot("YOUR_BANNER_SLOT_UUID"),
            ),
        ),
    )
    // The listener is registered only after every SDK setting above has been applied.
    box.listeners.add(ActionHandler(holder, 0))
}
