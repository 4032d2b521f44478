package app.camera

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/** Asks the camera app for a video written to a given uri; built with the activity, before it starts. */
class CameraVideoIntent(activity: AppCompatActivity) {
    val context: Context = activity
    val callback = CaptureResultHolder()
    val intentLauncher: ActivityResultLauncher<Uri> =
        activity.registerForActivityResult(ActivityResultContracts.CaptureVideo()) { success -> callback.deliver(success) }
}
