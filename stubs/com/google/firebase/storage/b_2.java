// Stand-in for Firebase Storage's internal FirebaseStorage (its app and auth/app-check providers) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.google.firebase.storage;

import appcore.AppInstance;
import authcore.AuthSource;
import checkcore.CheckSource;

public class b_2 {
    public AppInstance a;

    public AuthSource b() {
        return null;
    }

    public CheckSource a() {
        return null;
    }
}
