package params

// The AppHarbr settings from remote config key APPHARBR_PARAMS.
data class RemoteParams(
    val enabled: Boolean,
    val muteSound: Boolean,
    val interstitialSeconds: Int?,
    val checkBanners: Boolean,
    val checkMrecBanners: Boolean,
) {
    companion object {
        val DEFAULT = RemoteParams(false, false, null, false, false)
    }
}
