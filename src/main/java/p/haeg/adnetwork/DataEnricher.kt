/*
 * Forwards each ad event and its callback unchanged to the one Base64DataEnricher it owns.
 */
package p.haeg.adnetwork

internal class DataEnricher : AdEventListener3 {

    private val enricher = Base64DataEnricher()

    override fun onAdEvent(params: BlockInfo, dataEnricherCallback: DataEnricherCallback) {
        enricher.onAdEvent(params, dataEnricherCallback)
    }

}
