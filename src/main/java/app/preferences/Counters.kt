package app.preferences

import android.content.SharedPreferences

/** Adds one to the counter stored under [key]. */
fun SharedPreferences.increment(key: String) = edit().putLong(key, getLong(key, 0L) + 1).apply()
