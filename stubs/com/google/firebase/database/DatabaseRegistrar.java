// Stand-in for Firebase Realtime Database's component registrar (its factory lambda) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package com.google.firebase.database;

import com.google.firebase.components.ComponentContainer;

public class DatabaseRegistrar {
    public static Object a(ComponentContainer container) {
        return FirebaseDatabase.getInstance();
    }
}
