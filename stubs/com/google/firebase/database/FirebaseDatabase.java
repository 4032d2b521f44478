// Stands in for Firebase Realtime Database (not served on Maven Central): every instance reads and writes the one in-process LocalDatabase.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(LocalDatabase.clean(path));
    }

    public void setPersistenceEnabled(boolean enabled) {
    }
}
