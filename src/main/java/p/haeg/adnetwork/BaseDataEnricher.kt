// Runs an impression's decoders on a background dispatcher, stores what they return, then hands the impression on.
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class BaseDataEnricher(private val coroutineDispatcher: CoroutineDispatcher) {

    fun enrich(params: BlockInfo, callback: DataEnricherCallback, enricher: Pair<DataEnricherType, () -> Any?>) =
        enrich(params, callback, arrayOf(enricher))

    fun enrich(params: BlockInfo, callback: DataEnricherCallback, enrichers: Array<Pair<DataEnricherType, () -> Any?>>) {
        CoroutineScopeHolder.sharedScope.launch(coroutineDispatcher) {
            for ((type, decode) in enrichers) {
                try {
                    val value = decode()
                    when (type) {
                        DataEnricherType.TAG -> params.tag = value as? String
                        DataEnricherType.HTML -> params.html = value as? String
                        // The VAST enricher rewrites the impression's JSON in place.
                        DataEnricherType.CONTENT -> Unit
                    }
                } catch (e: Exception) {
                    e.logError()
                }
            }
            callback.onEnriched(params)
        }
    }
}
