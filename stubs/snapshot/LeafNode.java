// Stands in for Firebase Realtime Database's LeafNode (library internal, renamed by R8).
package snapshot;

public interface LeafNode extends Node {
    String hashRepresentation(int version);
}
