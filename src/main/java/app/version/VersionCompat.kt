/*
 * Answers whether the device runs Android 13 (Tiramisu) or later, also counting Android 12L builds
 * whose codename sorts at or after Tiramisu.
 */
package app.version

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object VersionCompat {

    const val VERSION_MARKER = 0

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    fun isCodenameAtLeast(targetCodename: String, codename: String): Boolean {
        // Release builds report the codename "REL" and never match. Other codenames compare
        // alphabetically, ignoring case: "TIRAMISU" against "Tiramisu" is true, while "S" is not.
        return "REL" != codename &&
                codename.uppercase(Locale.ROOT) >= targetCodename.uppercase(Locale.ROOT)
    }

    fun isAtLeastTiramisu(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                    isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)
                )
    }
}
