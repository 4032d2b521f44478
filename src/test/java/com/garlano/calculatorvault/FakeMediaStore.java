package com.garlano.calculatorvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's MediaStore as a test fills it (Robolectric has none): one SQLite table per
 * collection of content://media/external/..., queried, inserted and deleted as the app asks.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider under the MediaStore's authority. */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Grants the app the permissions; all-files access (Environment.isExternalStorageManager) needs a volume and the uid's package too. */
    public static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app).grantPermissions(permissions);
    }

    /** Writes a file under the device storage's folder dir and, for a collection, registers it. */
    public File add(String dir, String name, byte[] bytes, Uri collection) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        if (collection != null) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("title", name);
            values.put("_size", bytes.length);
            values.put("date_modified", file.lastModified() / 1000);
            insert(collection, values);
        }
        return file;
    }

    /** The number of rows whose file is at path. */
    public int count(Uri collection, String path) {
        try (Cursor c = query(collection, null, "_data = ?", new String[] {path}, null)) {
            return c.getCount();
        }
    }

    private String table(Uri uri) {
        String name = uri.getPathSegments().get(1);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (_id INTEGER PRIMARY KEY, _display_name TEXT,"
                + " title TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER, _data TEXT,"
                + " mime_type TEXT, width INTEGER, height INTEGER, duration INTEGER, relative_path TEXT)");
        return name;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    /** A row's file; a row inserted with a relative path and no file gets one there, as the device's MediaStore does. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String where = "_id = " + ContentUris.parseId(uri);
        File file;
        try (Cursor c = db.query(table(uri), new String[] {"_data", "relative_path", "_display_name"}, where, null, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            file = c.isNull(0) ? new File(new File(Environment.getExternalStorageDirectory(), c.getString(1)), c.getString(2))
                    : new File(c.getString(0));
        }
        file.getParentFile().mkdirs();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        db.update(table(uri), values, where, null);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
