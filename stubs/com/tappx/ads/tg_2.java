// Stand-in for a Tappx SDK internal (a posted result) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

public class tg_2 implements Runnable {
    public tg_2(int kind, Object owner, Object value) {
    }

    @Override
    public void run() {
    }
}
