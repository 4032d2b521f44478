package app.contacts5;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.provider.ContactsContract;

import app.ads.device.ChatToolbar;
import app.contact.ui.ImportContactsCoroutine;
import app.di.executors.ChatMediaUtils;
import app.domain.model.ContactDetailed;
import app.lambdas.IndexedLambda;
import app.logging.AppLogger;
import app.permissions.PermissionDeniedException;

import bn.m_2;

import em.g_2;
import em.n_2;

import g0.k_2;

import java.io.Closeable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Loads detailed contact information from the device's contact provider.
 */
public final class ContactDetailsLoader {
    /**
     * Context used for the READ_CONTACTS check in getDetails.
     */
    public final Context context;
    public final AppLogger dataSource;

    /**
     * Lazily provides the [ContentResolver].
     */
    public final n_2 resolverLazy;
    public final Uri contentUri;
    /**
     * Projection for basic contact rows.
     */
    public final String[] basicProjection;
    public final String sortOrder;

    /**
     * Projection fields for retrieving detailed contact data.
     */
    public final String[] detailProjection;

    public ContactDetailsLoader(Context context, AppLogger dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        this.resolverLazy = g_2.T(new IndexedLambda(this, 14));
        this.contentUri = ContactsContract.Contacts.CONTENT_URI;
        // Columns for basic contact rows; sortOrder orders them by the provider's sort_key,
        // ascending.
        this.basicProjection = new String[]{"_id", "display_name", "display_name_alt", "has_phone_number"};
        this.sortOrder = "sort_key ASC";
        // Columns read from the contact's entities rows; the data1 to data15 values depend on each
        // row's mimetype.
        this.detailProjection = new String[]{"_id", "raw_contact_id", "data_id", "account_name", "account_type", "mimetype", "is_primary",
                "is_super_primary", "display_name", "display_name_alt", "data1", "data2", "data3", "data4", "data5",
                "data6", "data7", "data8", "data9", "data10", "data11", "data12", "data13", "data14", "data15",
                "data_sync1", "data_sync2", "data_sync3", "data_sync4"};
    }

    /**
     * Retrieves a single [ContactDetailed] by the given [contactId].
     * <p>
     * A [CancellationSignal] is passed to the cursor query and handed to the
     * continuation's cancellation handler.
     * </p>
     *
     * @param contactId The unique ID of the contact.
     * @param continuation Coroutine container.
     * @throws PermissionDeniedException If the READ_CONTACTS permission is not granted.
     */
    public final Object getDetails(long contactId, ImportContactsCoroutine continuation) {
        // The continuation is created before the permission check, so a missing permission throws
        // from this call and never resumes the continuation.
        m_2 cancellableContinuation = new m_2(1, g_2.M(continuation));
        cancellableContinuation.s();
        // Any result other than 0 counts as not granted and throws the shared exception held by
        // ContactsReader.readPermissionLazy.
        if (k_2.checkSelfPermission(this.context, "android.permission.READ_CONTACTS") != 0) {
            throw (PermissionDeniedException) ContactsReader.readPermissionLazy.getValue();
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        boolean registerCancellation = true;
        try {
            Uri uri = this.contentUri.buildUpon().appendPath(String.valueOf(contactId)).appendPath("entities").build();
            // No selection or sort is passed, so every entity row of the contact comes back. The
            // cursor may be null. Cancelling the signal aborts the query with
            // OperationCanceledException.
            Cursor cursor = ((ContentResolver) this.resolverLazy.getValue()).query(uri, this.detailProjection, null, null, null, cancellationSignal);
            if (cancellableContinuation.x()) {
                ContactDetailed details = null;
                if (cursor != null) {
                    Closeable closeable = cursor;
                    // The cursor goes to closeFinally on both paths, with the thrown error on
                    // failure, so it is closed before the error propagates.
                    try {
                        details = ContactsReader.readContact(contactId, (Cursor) closeable);
                    } catch (Throwable th) {
                        ChatToolbar.closeFinally(closeable, th);
                        throw th;
                    }
                    ChatToolbar.closeFinally(closeable, null);
                }
                if (cancellableContinuation.x()) {
                    // A null cursor or a null result from readContact resumes with a
                    // ContactException failure rather than a value.
                    if (details != null) {
                        cancellableContinuation.resumeWith(details);
                    } else {
                        cancellableContinuation.resumeWith(ChatMediaUtils.createFailure(new ContactException("Unknown error in getDetails()", 0)));
                    }
                }
            } else {
                // No longer active after the query: the cancellation handler is not registered
                registerCancellation = false;
            }
        } catch (OperationCanceledException e) {
            // The query was cancelled through the signal
        }
        // The handler receives the same signal that was passed to the query.
        if (registerCancellation) {
            cancellableContinuation.v(new CancellationHandler(cancellationSignal, 1));
        }
        Object result = cancellableContinuation.r();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
