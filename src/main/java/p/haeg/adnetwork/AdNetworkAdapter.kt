package p.haeg.adnetwork

internal class AdNetworkAdapter(
    override val adNetworkParams: AdNetworkParams,
    private var storedAdInfo: AdAndConfigPair?,
) : AdConfig() {
    /**
     * Reads and writes the same stored value that adInfo returns.
     */
    override var currentAdInfo: AdAndConfigPair?
            get() = adInfo
            set(value) {storedAdInfo = value}

    override val adParamsData: Any?
        get() = adNetworkParams.adView

    override val noData: Void?
        get() = null
    override val adInfo: AdAndConfigPair?
        get() = storedAdInfo
}
