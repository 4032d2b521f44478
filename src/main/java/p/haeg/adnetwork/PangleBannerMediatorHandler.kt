/*
 * Pulls a Pangle banner's ad JSON and creative id out of a non-WebView view through
 * JsonFieldExtractor, using the lookup settings in pangleConfig. After the data is read, it adds a
 * target_url and sets the ad type and format from the creative's image mode. The getters return
 * these cached results until the next extract.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import org.json.JSONObject
import java.lang.ref.WeakReference

class PangleBannerMediatorHandler(private val pangleConfig: PangleConfig) : AdDataExtractor2<Any>() {
	private var data: JSONObject? = null
	private var creativeId: String = ""

	private var adFormat: AdFormatType = AdFormatType.NATIVE_BANNER_AD
	private var adType: AdType = AdType.NORMAL
	override fun release() {
	}

	override fun extract(adView: WeakReference<Any>) {
		if (adView.get() == null) return
		val view = adView.get()
		// Once both the creative id and data are held, later calls do nothing; clearData drops
		// only data, so the next call extracts again.
		if (!creativeId.isBlank() && data != null) return
		if (view == null) return
		if (view is WebView) return

		data = JsonFieldExtractor.extract(ReflectionId.PANGLE_JSON_BANNER_DATA, view,
			pangleConfig.bannerData.me, pangleConfig.bannerData.keys, pangleConfig.bannerData.md)
		resolveTargetUrl()
		resolveVideoMode()
		val jsonObject =
			JsonFieldExtractor.extract(ReflectionId.PANGLE_JSON_BANNER_CREATIVE_ID, view,
				pangleConfig.bannerCreativeId.me, pangleConfig.bannerCreativeId.keys, pangleConfig.bannerCreativeId.md)
		this.creativeId = jsonObject?.optString(pangleConfig.bannerCreativeId.value,"").orEmpty()
	}

    override fun getAdType(): AdType {
		return adType
	}

	override fun getCreativeId(): String {
		return creativeId
	}

	override fun getAdFormatType(): AdFormatType {
		return adFormat
	}


	override fun clearData() {
		data = null
	}

	override fun getData(): JSONObject? {
		return data
	}

	private fun resolveTargetUrl(){
		// Nothing is added when data or its creative is missing.
		data?.let { data->
			data.optJSONObject("creative")?.let {
				// dynamic_creative is a JSON string inside the creative, and a blank one parses as
				// {}, which falls through to app.download_url. Example: a dynamic_creative with
				// target_url X sets target_url to X; otherwise app.download_url is copied.
				JSONObject(it.optString("dynamic_creative").ifBlank { "{}" }).let {dynamicCreative->
					val targetUrl = dynamicCreative.optString("target_url")
					if (targetUrl != null && !targetUrl.isBlank()){
						data.put("target_url", targetUrl)
					}else{
						data.optJSONObject("app")?.let {
							it.optString("download_url")?.let {downloadUrl->
								data.put("target_url", downloadUrl)
							}
						}
					}
				}
			}
		}
	}

	private fun resolveVideoMode(){
		val creative = data?.optJSONObject("creative")
		// A missing creative gives -1 and a creative without image_mode gives 0; ImageModeChecker
		// decides which modes count as video.
		val imageMode = creative?.optInt("image_mode") ?: -1
		if (ImageModeChecker.isVideo(imageMode)){
			// The type and format are set from each extracted creative.
			adType = AdType.VIDEO
			adFormat = AdFormatType.UNIFIED_NATIVE_AD_WITH_VIDEO
		} else {
			adType = AdType.NORMAL
			adFormat = AdFormatType.NATIVE_BANNER_AD
		}
	}
}
