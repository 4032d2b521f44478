package results

import android.app.Application
import androidx.activity.result.ActivityResultCallback
import app.util.AppUtils

/** After the system permission dialog: remembers that each permission was asked once, then runs [task]. */
class PermissionCallback(
    private val application: Application,
    private val task: () -> Any?,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val editor = AppUtils.getPreferences(application).edit()
        for (permission in result.keys) {
            editor.putBoolean("DIALOG_$permission", true)
        }
        editor.apply()
        task()
    }
}
