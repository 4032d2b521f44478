package core

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/** Dates of chat messages and rooms, in the device's time zone. */
object DateUtils {
    @JvmStatic
    fun toLocalDate(timestamp: Long?): LocalDate =
        Instant.ofEpochMilli(timestamp ?: 0L).atZone(ZoneId.systemDefault()).toLocalDate()

    @JvmStatic
    fun formatTimestamp(timestamp: Long?, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp ?: 0L))

    @JvmStatic
    fun format(timestamp: Long?, pattern: String): String = formatTimestamp(timestamp, pattern)
}
