package security

import android.content.Context

/** A holder of the encrypted preferences: its context is where DeferredTask builds them. */
interface SecurePreferencesProvider {
    val context: Context
}
