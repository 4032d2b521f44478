// Tells whether the code runs in the app's main process (named after the package).
package p.haeg.adnetwork

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.appharbr.sdk.engine.AppHarbr

object ProcessChecker {
    @JvmStatic
    fun isMainProcess(): Boolean {
        val context = AppHarbr.getContext() ?: return false
        val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }
}
