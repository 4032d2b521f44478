/*
 * Reads the device's contacts through a cancellable content resolver query and returns only those
 * with a phone number. Without READ_CONTACTS permission it fails with the reader's permission
 * exception. A CancellationSignal tied to the coroutine aborts the query on cancellation, and the
 * isActive checks skip resuming once the coroutine has been cancelled.
 */
package app.contact.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.os.OperationCanceledException
import androidx.core.content.ContextCompat
import app.contacts5.ContactException as ContactsException
import app.contacts5.ContactDetailsLoader
import app.contacts5.ContactsReader
import app.domain.model.ContactSummary
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun loadDeviceContacts(dataSource: ContactDetailsLoader): List<ContactSummary> {
    val contacts = suspendCancellableCoroutine<List<ContactSummary>> { continuation ->
        if (ContextCompat.checkSelfPermission(dataSource.context, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            val signal = CancellationSignal()
            // Cancelling the coroutine cancels the signal, and the resolver then stops the query
            // with OperationCanceledException.
            continuation.invokeOnCancellation { signal.cancel() }
            try {
                val cursor = dataSource.resolverLazy.value.query(
                    dataSource.contentUri,
                    dataSource.basicProjection,
                    null,
                    null,
                    dataSource.sortOrder,
                    signal
                )
                // If the coroutine was cancelled while the query ran, the cursor is closed here
                // because the use block below is skipped.
                if (!continuation.isActive) {
                    cursor?.close()
                    return@suspendCancellableCoroutine
                }
                // use closes the cursor after reading; a null cursor leaves parsed null.
                val parsed = cursor?.use { ContactsReader.readAllContacts(it) }
                if (!continuation.isActive) return@suspendCancellableCoroutine
                if (parsed == null) {
                    // A null cursor is reported as an error with code 0, not as an empty list.
                    continuation.resumeWithException(ContactsException("Unknown error in getAll()", 0))
                    return@suspendCancellableCoroutine
                }
                // Invalid rows are only logged; the valid ones are still returned.
                if (parsed.invalidContacts.isNotEmpty()) {
                    dataSource.dataSource.logDebug("AndroidContacts detected " + parsed.invalidContacts.size + " invalid contacts")
                }
                continuation.resume(parsed.result)
            } catch (e: OperationCanceledException) {
                // the query was cancelled through the signal
            }
        } else {
            continuation.resumeWithException(ContactsReader.readPermission)
        }
    }
    // The import stores only phone numbers, so contacts without one are left out of the list.
    return contacts
        .filter { contact ->
            contact.hasPhoneNumber
        }
}
