// Stand-in for Firebase Realtime Database's internal persisted user write (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import nodes.DataNode;

public class PersistWriteCall implements Callable<Object> {
    public PersistWriteCall(WriteTree tree, boolean visible, NodePath path, DataNode newValue, long writeId, DataNode resolved) {
    }

    @Override
    public Object call() {
        return new ArrayList<>();
    }
}
