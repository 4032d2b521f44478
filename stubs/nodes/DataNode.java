// Stand-in for Firebase Realtime Database's internal Node (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package nodes;

public interface DataNode {
    Object toValue(boolean useExportFormat);
}
