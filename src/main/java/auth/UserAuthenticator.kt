package auth

import android.content.Context
import android.content.SharedPreferences
import app.util.AppUtils
import java.util.concurrent.atomic.AtomicBoolean

/** The vault's lock: the PIN and security question in the default preferences, and whether it is open. */
class UserAuthenticator(context: Context) {

    val preferences: SharedPreferences = AppUtils.getDefaultSharedPreferences(context)

    val authenticated = AtomicBoolean(false)

    fun isSetUp() = preferences.getString("data.pref.vault.pin", null) != null

    /** A PIN can be recovered once a security question and its answer are saved. */
    fun isPasswordRecoveryAvailable() =
        !preferences.getString("data.pref.vault.security.question", null).isNullOrBlank() &&
                !preferences.getString("data.pref.vault.security.answer", null).isNullOrBlank()

    val isSecurityEnabled get() = isPasswordRecoveryAvailable()
}
