// Reads one ad's data (its JSON, markup, creative id, kind of creative) out of the ad network's own objects.
package p.haeg.adnetwork

import java.lang.ref.WeakReference

abstract class AdDataExtractor2<T> : AdDataProvider2<T> {

    /** Reads the data from the network's ad object (the view or ad the network handed over). */
    abstract fun extract(adView: WeakReference<Any>)

    open fun getCreativeId(): String? = null

    /** The kind of creative found: NORMAL until the data says MRAID or VIDEO. */
    open fun getAdType(): AdType = AdType.NORMAL

    open fun getAdFormatType(): AdFormatType? = null

    /** The ad's data as text, for the ad's details. */
    open fun getDetails(): String? = getData()?.toString()

    /** Drops what was read; the next [extract] reads again. */
    override fun clearData() {}

    open fun release() = clearData()
}
