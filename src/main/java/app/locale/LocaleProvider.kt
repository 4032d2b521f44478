package app.locale

/** Gives the device's time zone and language. */
interface LocaleProvider {
    fun getTimeZoneId(): String
    fun getLanguage(): String
}
