/*
 * Configuration parser bound to the name "rewarded", with all parsing inherited from
 * AdNetworkConfigParser.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class RewardedAdConfig2(obj: JSONObject) : AdNetworkConfigParser(obj, "rewarded")
