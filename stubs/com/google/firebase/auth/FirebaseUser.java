// Stands in for Firebase Auth's FirebaseUser (not served on Maven Central): a user of the in-process auth backend.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return true;
    }
}
