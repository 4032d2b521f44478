// Stand-in for a library entry ordered by priority (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package app.callback;

public class ImageLoaderHolder {
    public int priority;
}
