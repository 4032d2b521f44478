package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats epoch milliseconds with a SimpleDateFormat pattern in the device's time zone. */
fun Long.timeToStringByPattern(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
