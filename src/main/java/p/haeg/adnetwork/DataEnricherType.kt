// Which part of an impression an enricher fills: the ad tag, its HTML, or the VAST content.
package p.haeg.adnetwork

enum class DataEnricherType { TAG, HTML, CONTENT }
