// Stand-in for Firebase Realtime Database's internal Path (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

public class NodePath {
    public String asString() {
        return "/";
    }
}
