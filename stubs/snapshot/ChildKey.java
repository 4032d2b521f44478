// Stands in for Firebase Realtime Database's ChildKey (library internal, renamed by R8).
package snapshot;

public final class ChildKey {
    public static final ChildKey priorityKey = new ChildKey();
}
