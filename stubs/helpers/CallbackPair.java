// Stand-in for Firebase Realtime Database's internal (value, completion listener) pair (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package helpers;

public class CallbackPair {
    public Object listener;
}
