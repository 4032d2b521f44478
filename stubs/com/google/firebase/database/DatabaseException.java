// Stands in for Firebase Realtime Database's DatabaseException (not served on Maven Central).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
