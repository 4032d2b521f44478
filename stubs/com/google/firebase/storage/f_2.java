// Stand-in for Firebase Storage's internal StorageReference (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.google.firebase.storage;

public class f_2 {
    public b_2 c;

    public f_2 g() {
        return this;
    }

    public Object f() {
        return null;
    }

    public Location h() {
        return new Location();
    }

    public static class Location {
        public Object d;
    }
}
