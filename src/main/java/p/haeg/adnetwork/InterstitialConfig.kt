/*
 * Config parser fixed to the "interstitial" section of the given JSON object.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialConfig(obj: JSONObject) : AdNetworkConfigParser(obj, "interstitial") {

}
