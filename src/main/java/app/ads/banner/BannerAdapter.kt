package app.ads.banner

// The receiver of banner load results (a BannerAdManager).
interface BannerAdapter
