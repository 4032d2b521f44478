/*
 * Backs AdConfig with fixed AdNetworkParams and a mutable AdAdapter. Both session getters and the
 * setter share storedAdInfo, and the config id is the params' adView.
 */
package p.haeg.adnetwork

internal class AdNetworkAdapter(
    private val adNetworkParams: AdNetworkParams,
    private var storedAdInfo: AdAdapter?,
) : AdConfig() {
    /**
     * Reads and writes the same stored value that getSession returns.
     */
    override fun getAdSession(): AdAdapter? = getSession()

    override fun setAdSession(value: AdAdapter?) {storedAdInfo = value}

    override fun getAdConfigId(): Any? = adNetworkParams.adView

    override fun getNothing(): Void? = null

    override fun getSession(): AdAdapter? = storedAdInfo

    override fun getAdRequest(): AdNetworkParams = adNetworkParams
}
