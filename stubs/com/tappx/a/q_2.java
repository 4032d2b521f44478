// Stand-in for a Tappx SDK internal (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.a;

import java.util.Map;

public class q_2 {
    public static void a(q_2 t, String url, Map<?, ?> headers) {
    }
}
