/*
 * Rater action carrying the store page address, which defaults to the app's own listing.
 */
package app.rater

data class ShowAppStore(
    val appStoreUrl: String = "https://play.google.com/store/apps/details?id=calculator.vault.hide.app.lock.photos.free",
) : AppRaterAction
