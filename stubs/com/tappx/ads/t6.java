// Stand-in for a Tappx SDK internal (a request) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

public class t6 {
    public boolean q() {
        return false;
    }

    public void c(String tag) {
    }

    public void a(Object value) {
    }
}
