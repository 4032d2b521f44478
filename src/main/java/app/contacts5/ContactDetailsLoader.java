package app.contacts5;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.provider.ContactsContract;

import app.domain.model.ContactDetailed;
import app.logging.AppLogger;
import app.permission.PermissionDeniedException;


import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.core.content.ContextCompat;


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
    public final Lazy<ContentResolver> resolverLazy;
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
        this.resolverLazy = LazyKt.lazy(context::getContentResolver);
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
    public final ContactDetailed getDetails(long contactId) throws ContactException, PermissionDeniedException {
        // Runs on the caller's (IO) thread and returns the contact's data rows, or throws.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_CONTACTS") != 0) {
            throw (PermissionDeniedException) ContactsReader.INSTANCE.getReadPermission();
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Uri uri = this.contentUri.buildUpon().appendPath(String.valueOf(contactId)).appendPath("entities").build();
        Cursor cursor = ((ContentResolver) this.resolverLazy.getValue()).query(uri, this.detailProjection, null, null, null, cancellationSignal);
        ContactDetailed details = null;
        if (cursor != null) {
            try {
                details = ContactsReader.INSTANCE.readContact(contactId, cursor);
            } finally {
                cursor.close();
            }
        }
        if (details == null) {
            throw new ContactException("Unknown error in getDetails()", 0);
        }
        return details;
    }
}
