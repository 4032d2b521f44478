// The enricher of ads that need none: hands each impression on unchanged.
package p.haeg.adnetwork

class EmptyMediatorParams : AdEventListener3 {
    override fun onAdEvent(blockInfo: BlockInfo, dataEnricherCallback: DataEnricherCallback) {
        dataEnricherCallback.onEnriched(blockInfo)
    }
}
