// Stands in for Firebase Realtime Database's Change (library internal, renamed by R8).
package query;

import snapshot.ChildKey;
import snapshot.IndexedNode;

public final class NamedNode {
    /**
     * The event type is a plain int in this stub, whereas Firebase's Change holds an
     * Event.EventType enum.
     */
    public final int eventType;
    public final IndexedNode indexedNode;
    public final ChildKey childKey;
    public final ChildKey prevName;
    public final IndexedNode oldIndexedNode;

    public NamedNode(int eventType, IndexedNode indexedNode, ChildKey childKey, ChildKey prevName, IndexedNode oldIndexedNode) {
        this.eventType = eventType;
        this.indexedNode = indexedNode;
        this.childKey = childKey;
        this.prevName = prevName;
        this.oldIndexedNode = oldIndexedNode;
    }
}
