/*
 * Builds one bid request for a list of ad units, sends it through CdbClient and reports the
 * outcome to a RequestListener. a() gathers publisher data and derives a connection type and
 * device fields. It wraps those with consent strings and the device id into a User, then numbers
 * the request and each slot from the same impression id generator. The lifecycle listener is told
 * the call started before the fetch. A successful response has every slot stamped with one shared
 * time before onSuccess, and any exception from the fetch or that loop goes to onError.
 */
package ads.criteo.request

import ads.criteo.ApiFramework
import ads.criteo.CacheAdUnit
import ads.criteo.RequestBuilder
import app.ads.device.AdUnitType
import ads.criteo.device.DeviceInfo
import ads.criteo.listener.RequestListener
import ads.criteo.network.ConnectionTypes
import ads.criteo.tracking.BidLifecycleListener
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.d0_2
import com.criteo.publisher.g0_2
import com.criteo.publisher.model.Banner
import com.criteo.publisher.model.CdbRegs
import com.criteo.publisher.model.CdbRequest
import com.criteo.publisher.model.CdbRequestSlot
import com.criteo.publisher.model.CdbResponseSlot
import com.criteo.publisher.model.Publisher
import com.criteo.publisher.model.User
import java.util.concurrent.ExecutionException

class CdbRequestTask(
    private val cdbClient: CdbClient,
    private val requestBuilder: RequestBuilder,
    private val metrics: d0_2,
    private val slots: List<CacheAdUnit>,
    private val contextData: ContextData,
    private val listener: RequestListener
) : g0_2() {
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun a() {
        val publisher = Publisher(
            requestBuilder.context.packageName,
            requestBuilder.publisherId,
            RequestBuilder.mergeMaps(contextData.data)
        )
        val deviceInfo = requestBuilder.deviceInfo
        val connectionInfo = deviceInfo.connectionInfo
        val context = connectionInfo.context
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // 0 none, 1 ethernet, 2 wifi, 3 unknown cellular, 4 2G, 5 3G, 6 4G, 7 5G
        val connectionType: Int = if (connectivityManager != null) {
            // The legacy NetworkInfo path is tried first. A LinkageError switches to the
            // NetworkCapabilities path in the catch block, as the log message there says.
            try {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                val networkType = activeNetworkInfo?.type
                when {
                    networkType == 9 -> 1
                    networkType == 1 -> 2
                    // With no active network networkType is null, and null != 0 holds, so the
                    // result is 0. Reaching the else branch therefore means the type equals 0 and
                    // activeNetworkInfo is non-null, so the !! cannot fail.
                    networkType != 0 -> 0
                    else -> when (activeNetworkInfo!!.subtype) {
                        // Subtype groups map to 4 through 7 per the codes above; a subtype not
                        // listed, such as 0, falls to 3.
                        1, 2, 4, 7, 11, 16 -> 4
                        3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 5
                        13, 18, 19 -> 6
                        20 -> 7
                        else -> 3
                    }
                }
            } catch (e: LinkageError) {
                connectionInfo.logger.debug(
                    "Deprecated way to get connection type is not available, fallback on new API",
                    e
                )
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                when {
                    // Missing capabilities count as none (0), the same as a network that has none
                    // of transports 3, 1 and 0.
                    networkCapabilities == null -> 0
                    networkCapabilities.hasTransport(3) -> 1
                    networkCapabilities.hasTransport(1) -> 2
                    !networkCapabilities.hasTransport(0) -> 0
                    else -> {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                        // dataNetworkType is read only with a TelephonyManager and
                        // READ_PHONE_STATE granted (checkSelfPermission returning 0,
                        // PERMISSION_GRANTED); otherwise cellular is reported only as 3.
                        if (telephonyManager == null || ContextCompat.checkSelfPermission(
                                context,
                                "android.permission.READ_PHONE_STATE"
                            ) != 0
                        ) {
                            3
                        } else {
                            when (telephonyManager.dataNetworkType) {
                                1, 2, 4, 7, 11, 16 -> 4
                                3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 5
                                13, 18, 19 -> 6
                                20 -> 7
                                else -> 3
                            }
                        }
                    }
                }
            }
        } else {
            // Without a ConnectivityManager the type is 0, which later drops device.contype from
            // the map.
            0
        }
        // filterValues strips null entries, so an unknown make or model, connection type 0, no
        // non-blank locale country and no non-blank language are left out of the map rather than
        // sent as null. The country is the first non-blank one across the locales, and the
        // languages are deduplicated into a set. data.sessionDuration is (now - c) / 1000
        // truncated to Int, so a 125,900 ms difference gives 125.
        val deviceData = mapOf(
            "device.make" to Build.MANUFACTURER.takeIf { v -> v != Build.UNKNOWN },
            "device.model" to Build.MODEL.takeIf { v -> v != Build.UNKNOWN },
            "device.contype" to (if (connectionType == 0) null else ConnectionTypes.openRtbValue(connectionType)),
            "device.w" to deviceInfo.screenSize().x,
            "device.h" to deviceInfo.screenSize().y,
            "data.orientation" to deviceInfo.screenInfo.deviceUtil.getCurrentScreenSize().let { v ->
                when {
                    // A square screen, with width equal to height, is reported as Landscape.
                    v.width < v.height -> "Portrait"
                    else -> "Landscape"
                }
            },
            "user.geo.country" to DeviceInfo.locales().map { v ->
                v.country.takeIf { v -> v.isNotBlank() }
            }.filterNotNull().firstOrNull(),
            "data.inputLanguage" to DeviceInfo.locales().map { v ->
                v.language.takeIf { v -> v.isNotBlank() }
            }.filterNotNull().toSet().takeIf { v -> v.isNotEmpty() },
            "data.sessionDuration" to deviceInfo.session.let { v ->
                ((System.currentTimeMillis() - v.c) / 1000).toInt()
            }
        ).filterValues { v -> v != null }
        val userData = RequestBuilder.mergeMaps(
            deviceData,
            requestBuilder.userDataRef.valueRef.get().data
        )
        val consent = requestBuilder.consent
        val deviceId = requestBuilder.deviceIdProvider.fetch().deviceId
        // Empty stored privacy strings become null, so only non-empty values reach User.
        val user = User(
            deviceId,
            consent.storage.getString("IABUSPrivacy_String", "")
                .takeIf(String::isNotEmpty),
            consent.storage.getString("USPrivacy_Optout", "")
                .takeIf(String::isNotEmpty),
            userData
        )
        val impressionIdGenerator = requestBuilder.impressionIds
        // The request id is drawn before the slot ids, so the request takes the first value from
        // the generator and each slot takes the next one, in slot order.
        val requestId = impressionIdGenerator.next()
        val profileId = requestBuilder.integrationRegistry.currentIntegration().profileId
        val gdprData = consent.gdpr.data()
        val requestSlots = slots.map { v ->
            val impressionId = impressionIdGenerator.next()
            val apis = ArrayList<ApiFramework>()
            val config = requestBuilder.config
            // == true treats a null remote flag as off. A Banner is attached only when at least
            // one MRAID version is enabled; otherwise the slot gets null.
            if (config.remoteConfig.mraid1 == true) {
                apis.add(ApiFramework.MRAID_1)
            }
            if (config.remoteConfig.mraid2 == true) {
                apis.add(ApiFramework.MRAID_2)
            }
            // Each type flag is true only for its own ad unit type and null otherwise, so at most
            // one of the three is set per slot.
            CdbRequestSlot(
                impressionId,
                v.placementId,
                if (v.adUnitType == AdUnitType.CRITEO_CUSTOM_NATIVE) true else null,
                if (v.adUnitType == AdUnitType.CRITEO_INTERSTITIAL) true else null,
                if (v.adUnitType == AdUnitType.CRITEO_REWARDED) true else null,
                listOf(v.size.formattedSize),
                apis.takeIf { v -> v.isNotEmpty() }
                    ?.let { v -> Banner(v.map { api -> api.value }) }
            )
        }
        val request = CdbRequest(
            requestId,
            publisher,
            user,
            "6.0.0",
            profileId,
            gdprData,
            requestSlots,
            consent.regs?.let { v ->
                CdbRegs(v)
            }
        )
        // provide().get() runs before the try. An InterruptedException or ExecutionException from
        // it leaves a() as declared instead of reaching onError, and in that case onCdbCallStarted
        // is never called.
        val userAgent = requestBuilder.tokenProvider.provide().get()

        (listener.lifecycleListener as BidLifecycleListener).onCdbCallStarted(request)
        try {
            val response = cdbClient.fetch(request, userAgent)
            val currentTimeMillis = System.currentTimeMillis()
            // All slots get the same value in m, taken once after the response arrives. A failed
            // cast here, or an exception thrown by onSuccess, is also caught and passed to
            // onError.
            for (slot in response.slots as List<*>) {
                (slot as CdbResponseSlot).m = currentTimeMillis
            }
            listener.onSuccess(request, response)
        } catch (e: Exception) {
            listener.onError(request, e)
        }
    }
}
