/*
 * Bundles block info with the callback and the enricher types to run for it.
 */
package p.haeg.adnetwork

internal data class EnrichmentCallbackData(
    val params: BlockInfo,
    val callback: DataEnricherCallback,
    val enricherKeys: List<DataEnricherType>,
)
