// Stand-in for Firebase Storage's internal StorageException factory (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.google.firebase.storage;

public class d_2 {
    public static Exception b(Exception cause, int httpResultCode) {
        return new Exception("storage error " + httpResultCode, cause);
    }
}
