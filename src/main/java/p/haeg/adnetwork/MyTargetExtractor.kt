// Reads a myTarget ad's data out of the SDK's objects: the creative (the field the config's tag path names) and its
// creative id (the config's cid path).
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetExtractor(private val adFormat: AdFormat, private val config: AdConfigBase?) : AdDataExtractor2<Any>() {
    private var data: Any? = null
    private var creativeId: String? = null

    /** Without a config nothing is read. */
    override fun extract(adView: WeakReference<Any>) {
        val ad = adView.get() ?: return
        val config = config ?: return
        val tag = config.getTagConfig()
        data = DataExtractor.extract(null, ad, tag.key, tag.getActualMd(AdSdk.MYTARGET, adFormat))?.value
        val cid = config.getCidConfig()
        creativeId = DataExtractor.extract(null, ad, cid.key, cid.getActualMd(AdSdk.MYTARGET, adFormat))?.value?.toString()
    }

    override fun getData(): Any? = data

    override fun getCreativeId(): String? = creativeId

    /** VIDEO when the creative is VAST, MRAID when it loads mraid.js, else NORMAL. */
    override fun getAdType(): AdType {
        val creative = data?.toString() ?: return AdType.NORMAL
        return when {
            creative.contains("<VAST") -> AdType.VIDEO
            creative.contains("mraid.js") -> AdType.MRAID
            else -> AdType.NORMAL
        }
    }

    override fun clearData() {
        data = null
        creativeId = null
    }
}
