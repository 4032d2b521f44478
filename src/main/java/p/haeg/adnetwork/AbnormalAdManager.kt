/*
 * Keeps records of shown full-screen ads in a repository and uploads them in batches, with all
 * work launched on CoroutineScopeHolder.sharedScope using the dispatcher the caller gives.
 * recordDisplay stores one AbNormalAd stamped with the current time. updateReturnToAppTimestamp
 * passes a timestamp to the repository's killAbnormalAds. sendData drains stored records by
 * repeatedly querying, submitting and deleting. Every repository call goes through one lazily
 * created instance.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object AbnormalAdManager {
    private val abNormalDataHandler by lazy { AbNormalAdRepository.getInstance() }

    fun sendData(dispatcher: CoroutineDispatcher) {
        CoroutineScopeHolder.sharedScope.launch(dispatcher) {
            var retry = true
            // The loop runs while the coroutine is active and retry is true. retry takes the first
            // part of each query result, so a batch flagged false ends the loop, unless a FAILURE
            // status sets retry back to true.
            while (isActive && retry) {
                val data = abNormalDataHandler.queryAbnormalAds()
                val isEmpty = data.second.isEmpty()
                // An empty batch stops the loop at once, with nothing submitted.
                if (isEmpty) {
                    break
                }
                retry = data.first
                EndPointHelper.submitEndPoint(
                    AbnormalAdsRequest(data.second),
                ) { status: AdEventSink?, message: String?, payload: Any? ->
                    when (status) {
                        // cancel() cancels the launched coroutine, so isActive turns false and the
                        // loop stops; the records stay stored. SUCCESS deletes exactly the
                        // submitted batch, so a later query does not return it again.
                        AdEventSink.FAILURE_AND_STOP -> cancel()
                        AdEventSink.FAILURE -> retry = true
                        AdEventSink.SUCCESS -> abNormalDataHandler.deleteAbnormalAds(data.second)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /** A full-screen ad was shown: its display is kept in the database until a later session reports it. */
    fun recordDisplay(
        impressionId: String,
        creativeId: String,
        unitId: String?,
        adType: AdType,
        adFormat: AdFormat,
        displayClass: String,
        dispatcher: CoroutineDispatcher,
    ) {
        CoroutineScopeHolder.sharedScope.launch(dispatcher) {
            abNormalDataHandler.recordDisplay(
                AbNormalAd(impressionId, creativeId, unitId, adType.ordinal, adFormat.id, displayClass, System.currentTimeMillis()),
            )
        }
    }

    /**
     * Unlike the other two methods, the dispatcher here defaults to Dispatchers.IO.
     */
    fun updateReturnToAppTimestamp(
        timestamp: Long,
        dispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    ) {
        CoroutineScopeHolder.sharedScope.launch(dispatcher) {
            abNormalDataHandler.killAbnormalAds(timestamp)
        }
    }
}
