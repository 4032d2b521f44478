// Stand-in for Firebase Realtime Database's internal ServerValues (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

import java.util.HashMap;
import java.util.Map;
import nodes.DataNode;

public class ServerValues {
    public static HashMap<String, Object> generateServerValues(Object clock) {
        return new HashMap<>();
    }

    public static DataNode resolveDeferredValueSnapshot(DataNode node, NodeSnapshotSource existing, Map<String, Object> serverValues) {
        return node;
    }
}
