/*
 * Converts AdStatsEntry objects to and from database rows. toContentValues writes each field under
 * a named column and stores lpInstanceNames as a Gson JSON string. fromCursor reads a row back by
 * column position rather than by name, so the table's column order must match the indexes used
 * there.
 */
package p.haeg.adnetwork

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AdStatsDbMapper : BaseCursorMapper<AdStatsEntry>() {

    val gson: Gson = GsonBuilder().create()

    fun toContentValues(entry: AdStatsEntry): ContentValues {
        return ContentValues().apply {
            put("ad_format", entry.adFormat)
            put("total_ads", entry.totalAds)
            put("missed_ads", entry.missedAds)
            put("initial_time", entry.initialTime)
            put("collection_time", entry.collectionTime)
            put("last_synced_data", entry.lastSyncedData)
            // If Gson throws JsonParseException while serializing the names, the error is logged
            // and instance_name is left out of the values, while the other columns are still
            // written.
            try {
                put(
                    "instance_name",
                    gson.toJson(entry.lpInstanceNames)
                )
            } catch (e: JsonParseException) {
                ErrorLogger.log(
                    e
                )
            }
        }
    }


    override fun fromCursor(cursor: Cursor?): AdStatsEntry? {
        cursor ?: return null

        val entry = AdStatsEntry()
        entry.adFormat = cursor.getInt(1)
        entry.totalAds = cursor.getInt(2)
        entry.missedAds = cursor.getInt(3)
        entry.initialTime = cursor.getLong(4)
        entry.collectionTime = cursor.getLong(5)
        // Positions 1–5 hold the numeric fields, 7 holds the last-synced text and 6 holds the
        // instance-name JSON, which is parsed back into a List<String> using the TypeToken below.
        val lp = cursor.getString(7)
        entry.lastSyncedData = lp
        val typeToken: Type = object : TypeToken<List<String>>() {}.type
        entry.lpInstanceNames = gson.fromJson(cursor.getString(6), typeToken)

        return entry
    }
}
