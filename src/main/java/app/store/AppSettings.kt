package app.store

/** The app's store listing, for rating and sharing the app (DI id 7). */
class AppSettings {
    fun getUrl(): String = "https://play.google.com/store/apps/details?id=calculator.vault.hide.app.lock.photos.free"
}
