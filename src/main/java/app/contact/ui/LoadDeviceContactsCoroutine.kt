package app.contact.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.os.OperationCanceledException
import androidx.core.content.ContextCompat
import app.device.contacts.ContactsException
import app.contacts5.ContactsReader
import app.device.contacts.parseContacts
import app.device.contacts.permissionDeniedError
import app.domain.model.ContactSummary
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns only contacts with a phone number. It throws permissionDeniedError without
 * READ_CONTACTS, and ContactsException when the query gives no cursor.
 */
internal suspend fun loadDeviceContacts(dataSource: ContactsReader): List<ContactSummary> {
    val contacts = suspendCancellableCoroutine<List<ContactSummary>> { continuation ->
        if (ContextCompat.checkSelfPermission(dataSource.context, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val signal = CancellationSignal()
            try {
                val cursor = dataSource.contentResolver.query(
                    dataSource.contactsUri,
                    dataSource.projection,
                    null,
                    null,
                    dataSource.sortOrder,
                    signal
                )
                // After cancellation the continuation must not be resumed, so this check runs both
                // before and after parsing.
                if (!continuation.isActive) return@suspendCancellableCoroutine
                val parsed = cursor?.use { parseContacts(it) }
                if (!continuation.isActive) return@suspendCancellableCoroutine
                if (parsed == null) {
                    continuation.resumeWithException(ContactsException("Unknown error in getAll()", 0))
                    return@suspendCancellableCoroutine
                }
                // Invalid contacts are only logged by count; they are never returned.
                if (parsed.invalid.isNotEmpty()) {
                    dataSource.logger.log("AndroidContacts detected " + parsed.invalid.size + " invalid contacts")
                }
                continuation.resume(parsed.contacts)
            } catch (e: OperationCanceledException) {
                // the query was cancelled through the signal
            }
            continuation.invokeOnCancellation { signal.cancel() }
        } else {
            continuation.resumeWithException(permissionDeniedError)
        }
    }
    // The phone filter runs after loading, so a device with contacts but no phone numbers still
    // reaches the empty-message state.
    return contacts
        .filter { contact ->
            contact.hasPhoneNumber
        }
}
