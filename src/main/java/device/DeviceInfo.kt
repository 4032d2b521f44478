package device

import android.content.Context

/** The app's version name, sent with each message as the sender's versionName. */
fun getDeviceInfo(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
