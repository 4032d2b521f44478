// Stands in for Firebase Realtime Database's NamedNode pair (library internal, renamed by R8).
package snapshot;

public final class KeyedNode {
    public final ChildKey name;
    public final Node node;

    public KeyedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }
}
