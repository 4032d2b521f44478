// Stand-in for a Tappx SDK internal (a request result) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

public class d7_2 {
    public Object a;
    public Object c;
    public boolean d;

    public boolean a() {
        return c == null;
    }
}
