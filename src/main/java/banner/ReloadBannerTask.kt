package banner

// Reloads the banner when its refresh time is up.
class ReloadBannerTask(private val manager: BannerAdManager) : Runnable {
    override fun run() = manager.loadBanner()
}
