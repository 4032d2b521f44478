// Stands in for Firebase Storage (not served on Maven Central): blobs are files in one folder on this machine, served by file:// download URLs.
package com.google.firebase.storage;

import android.net.Uri;
import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "local-firebase-storage");

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /** Takes gs://bucket/path URLs and the file:// download URLs this stand-in hands out. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            String root = ROOT.getAbsolutePath();
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (!path.startsWith(root)) throw new IllegalArgumentException("Not a storage URL: " + url);
            return getReference(path.substring(root.length()));
        }
        if ("gs".equals(uri.getScheme())) return getReference(uri.getPath() == null ? "" : uri.getPath());
        throw new IllegalArgumentException("Not a storage URL: " + url);
    }
}
