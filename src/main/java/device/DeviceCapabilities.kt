package device

import android.content.Context
import android.content.pm.PackageManager

/** What the device can do for the vault: here, whether it has a camera to capture photos and videos. */
class DeviceCapabilities(private val context: Context) {
    val hasCamera: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    fun hasCamera(): Boolean = hasCamera
    fun isSupported(): Boolean = hasCamera
    fun isAvailable(): Boolean = hasCamera
}
