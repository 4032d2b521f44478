/*
 * Forwards each ad event and its callback, unchanged, to one Base64DataEnricher that lives as long
 * as the adapter.
 */
package p.haeg.adnetwork

internal class DataEnricherAdapter : AdEventListener3 {

    private val enricher = Base64DataEnricher()

    override fun onAdEvent(params: BlockInfo, dataEnricherCallback: DataEnricherCallback) {
        enricher.onAdEvent(params, dataEnricherCallback)
    }
}
