// Stand-in for core's ResourcesCompat font callback holder (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package app.support;

public class TypefaceCallbackHolder {
    public Object callback;
}
