// Stands in for Firebase Realtime Database's snapshot Node (library internal, renamed by R8).
package snapshot;

public interface Node {
    boolean isLeafNode();

    boolean isEmpty();

    ChildKey predecessorChildKey(ChildKey childKey);
}
