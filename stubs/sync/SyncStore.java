// Stand-in for Firebase Realtime Database's internal Repo (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

import java.util.List;
import logging.LogChannel;

public class SyncStore {
    public final LogChannel operationLogger = new LogChannel();
    public final LogChannel dataLogger = new LogChannel();
    public Object serverClock;
    public final WriteTree writeTree = new WriteTree();
    public long nextWriteId;
    public final Connection connection = new Connection();

    public void dispatchEvents(List<?> events) {
    }

    public Object affectedRoot(NodePath path) {
        return path;
    }

    public void processAffected(Object root) {
    }

    public static class Connection {
        public void put(String action, String path, Object data, String hash, WriteCompletion onComplete) {
        }
    }
}
