// Stand-in for Firebase Realtime Database's internal existing-node snapshot (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

import nodes.DataNode;

public class NodeSnapshotSource {
    public final DataNode node;

    public NodeSnapshotSource(DataNode node) {
        this.node = node;
    }
}
