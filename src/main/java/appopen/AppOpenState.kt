package appopen

// State of the app-open ad; AdManager.showAppOpen branches on the ordinal, so the order matters.
enum class AppOpenState { Idle, Loading, Failed, Loaded, ShowingAd, Destroyed }
