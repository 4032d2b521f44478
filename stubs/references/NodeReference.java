// Stand-in for Firebase Realtime Database's internal DatabaseReference (its path and repo) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package references;

public class NodeReference {
    public Object location;
    public Object store;
}
