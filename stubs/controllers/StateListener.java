// Stand-in for an older WorkManager constraint controller (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package controllers;

public class StateListener {
    public Object latestState;
    public Object callback;

    public void notifyCallback(Object callback, Object state) {
    }
}
