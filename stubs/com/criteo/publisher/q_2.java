// Stand-in for a Criteo internal (a bid response handler) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher;

public class q_2 {
    public static class State {
        public void v(s_2 state) {
        }
    }

    public static class Status {
        public status.LoadStatus b;
    }

    public final State e = new State();
    public final Status a = new Status();

    public void a(Object payload) {
    }
}
