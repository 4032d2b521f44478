// Stands in for Firebase Realtime Database's ChildrenNode (library internal, renamed by R8).
package snapshot;

public interface ChildrenNode extends Node {
    void forEachChild(HashVisitor visitor, boolean includePriority);
}
