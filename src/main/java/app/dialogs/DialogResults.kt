package app.dialogs

import android.os.Bundle
import app.vault.dialogs.DisplayMode

/** Reads the generic message dialog's result bundle: "resultCode" (1 = confirmed) and "data" (a DisplayMode name). */
object DialogResults {
    @JvmStatic
    fun getResultCode(bundle: Bundle): Int? = if (bundle.containsKey("resultCode")) bundle.getInt("resultCode") else null

    @JvmStatic
    fun getAction(bundle: Bundle): DisplayMode? = bundle.getString("data")?.let { DisplayMode.valueOf(it) }
}
