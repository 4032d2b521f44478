// Stands in for Firebase Realtime Database's ServerValue: the local backend writes the current time for TIMESTAMP.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
