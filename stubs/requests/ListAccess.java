// Stand-in for Volley's Response (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package requests;

public class ListAccess {
    public Object result;
    public Object error;
    public boolean intermediate;
}
