package app.device

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.tags.DeviceDetails
import java.io.Closeable
import java.io.File

/** Looks a device's market name up in the device list database (assets/android-devices.db), when the app ships one. */
class DeviceNameResolver(private val context: Context) : Closeable {

    private var database: SQLiteDatabase? = null

    fun find(codename: String?, model: String?): DeviceDetails? {
        val db = database ?: runCatching {
            val file = File(context.cacheDir, "android-devices.db")
            if (!file.exists()) context.assets.open("android-devices.db").use { input -> file.outputStream().use { input.copyTo(it) } }
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
        }.getOrNull()?.also { database = it } ?: return null
        return db.rawQuery(
            "SELECT name, codename, model FROM devices WHERE codename LIKE ? OR model LIKE ?",
            arrayOf(codename ?: "", model ?: "")
        ).use { if (it.moveToFirst()) DeviceDetails(null, it.getString(0), it.getString(1), it.getString(2)) else null }
    }

    override fun close() {
        database?.close()
    }
}
