/*
 * Decodes an ad's tag and HTML from Base64 into UTF-8 text when an ad event arrives. Both
 * decoders, each keyed by its DataEnricherType, go to the inherited enrich call along with the
 * callback. Each raw value goes to DataEnricherTracker before decoding, and decoding errors are
 * logged.
 */
package p.haeg.adnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets

class Base64DataEnricher(coroutineDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default) :
    BaseDataEnricher(coroutineDispatcher), AdEventListener3 {

    override fun onAdEvent(params: BlockInfo, dataEnricherCallback: DataEnricherCallback) {
        enrich(params, dataEnricherCallback, arrayOf(
            Pair(DataEnricherType.TAG) {
                DataEnricherTracker.track(params.tag)
                params.tag.decodeBase64()
            },
            Pair(DataEnricherType.HTML) {
                DataEnricherTracker.track(params.html)
                params.html.decodeBase64()
            }
        ))
    }

    // Returns the decoded text, or the input itself when it is empty, not Base64 or cannot be decoded.
    private fun String?.decodeBase64(): String? {
        return if (!isNullOrEmpty() && isBase64(this)) {
            try {
                // Malformed input makes Base64.decode throw IllegalArgumentException, which the
                // catch below logs before returning the input.
                val decodedBytes = Base64.decode(this, Base64.DEFAULT)
                String(decodedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.logError()
                this
            }
        } else {
            this
        }
    }
}
