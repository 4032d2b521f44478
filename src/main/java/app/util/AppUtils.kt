/*
 * Static helpers that Java callers reach through @JvmStatic: the default SharedPreferences, a
 * Throwable printed as its full stack trace, the bytes of a content URI, and share, open, browse
 * and e-mail intents. The file intents build a content URI through FileProvider, with the package
 * name as the authority. Every launch is wrapped in runCatching, so a missing handler or a failed
 * start is dropped instead of thrown.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import androidx.core.content.FileProvider
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/** The app's small helpers: default preferences, stack-trace text, and share/open/mail intents. */
object AppUtils {
    @JvmStatic fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * These four names all forward to getDefaultSharedPreferences and return what it returns.
     */
    @JvmStatic fun getDefaultPreferences(context: Context) = getDefaultSharedPreferences(context)
    @JvmStatic fun getPreferences(context: Context) = getDefaultSharedPreferences(context)
    @JvmStatic fun defaultPreferences(context: Context) = getDefaultSharedPreferences(context)
    @JvmStatic fun sharedPrefs(context: Context) = getDefaultSharedPreferences(context)

    @JvmStatic fun stackTraceToString(t: Throwable?): String {
        // A null throwable gives an empty string, not the text "null".
        if (t == null) return ""
        val out = StringWriter(256)
        // use closes the PrintWriter, which flushes the trace into the StringWriter before
        // toString reads it. The 256 is only the initial buffer size.
        PrintWriter(out, false).use { t.printStackTrace(it) }
        return out.toString()
    }
    @JvmStatic fun stackTraceString(t: Throwable?) = stackTraceToString(t)
    @JvmStatic fun throwableToString(t: Throwable?) = stackTraceToString(t)
    @JvmStatic fun describeError(t: Throwable?) = stackTraceToString(t)

    /** The bytes behind a content URI (an avatar picked for upload). */
    @JvmStatic fun readBytes(store: Any?, context: Context, uri: Uri): ByteArray =
        context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    /**
     * Forwards to readBytes, so the result is the URI's bytes exactly as read.
     */
    @JvmStatic fun encryptUri(store: Any?, context: Context, uri: Uri): ByteArray = readBytes(store, context, uri)

    /**
     * The display name passed to getUriForFile is the file name the receiving app sees, whatever
     * the file is called on disk at path.
     */
    private fun fileUri(activity: Activity, path: String, name: String): Uri =
        FileProvider.getUriForFile(activity, activity.packageName, File(path), name)

    @JvmStatic fun shareFile(activity: Activity, path: String, name: String, mimeType: String) {
        // The read-permission flag is what lets the chosen app open the FileProvider URI.
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, fileUri(activity, path, name))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null chooser title leaves the system's default title.
        runCatching { activity.startActivity(Intent.createChooser(intent, null)) }
    }

    @JvmStatic fun openWith(activity: Activity, path: String, name: String, mimeType: String) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(fileUri(activity, path, name), mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        runCatching { activity.startActivity(Intent.createChooser(intent, null)) }
    }

    @JvmStatic fun openUrl(activity: Activity, url: String) {
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    @JvmStatic fun sendEmail(activity: Activity, address: String, subject: String, body: String) {
        // The bare mailto: URI limits the chooser to mail apps. The recipient goes into
        // EXTRA_EMAIL as a string array, the form that extra takes.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body)
        runCatching { activity.startActivity(intent) }
    }
}
