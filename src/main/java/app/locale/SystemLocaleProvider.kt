/*
 * Returns the default time zone ID and default locale language, read from the JVM on every call.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

class SystemLocaleProvider : LocaleProvider {
    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    override fun getLanguage(): String {
        return Locale.getDefault().language
    }
}
