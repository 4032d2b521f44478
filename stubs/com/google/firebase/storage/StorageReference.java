// Stands in for Firebase Storage's StorageReference (not served on Maven Central): reads and writes files under FirebaseStorage.ROOT.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder b = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) b.append('/').append(part);
        }
        return new StorageReference(b.toString());
    }

    public StorageReference getParent() {
        return path.isEmpty() ? null : new StorageReference(path.substring(0, path.lastIndexOf('/')));
    }

    public StorageReference getRoot() {
        return new StorageReference("");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path.isEmpty() ? "/" : path;
    }

    private File file() {
        return new File(FirebaseStorage.ROOT, path);
    }

    private StorageMetadata metadata() {
        String type = URLConnection.guessContentTypeFromName(getName());
        return new StorageMetadata(this, type == null ? "application/octet-stream" : type, file().length());
    }

    public Task<Uri> getDownloadUrl() {
        // A missing object fails here with FileNotFoundException, while the library fails
        // getDownloadUrl and getMetadata with a StorageException whose code is
        // ERROR_OBJECT_NOT_FOUND.
        return file().isFile() ? Tasks.forResult(Uri.fromFile(file())) : Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
    }

    public Task<StorageMetadata> getMetadata() {
        return file().isFile() ? Tasks.forResult(metadata()) : Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
    }

    public Task<Void> delete() {
        // File.delete() returning false, whether the file is missing or could not be removed,
        // becomes a FileNotFoundException, where the library fails with a StorageException.
        return file().delete() ? Tasks.forResult(null) : Tasks.forException(new FileNotFoundException(path));
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            write(new java.io.ByteArrayInputStream(bytes));
            return new UploadTask(metadata(), null);
        } catch (Exception e) {
            return new UploadTask(null, e);
        }
    }

    /** Reads file:// Uris directly and other Uris through the default FirebaseApp's ContentResolver. */
    public UploadTask putFile(Uri uri) {
        try {
            InputStream in;
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                in = Files.newInputStream(new File(uri.getPath()).toPath());
            } else {
                Context context = FirebaseApp.getInstance().getApplicationContext();
                in = context.getContentResolver().openInputStream(uri);
            }
            write(in);
            return new UploadTask(metadata(), null);
        } catch (Exception e) {
            return new UploadTask(null, e);
        }
    }

    private void write(InputStream in) throws Exception {
        File f = file();
        f.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(f)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
