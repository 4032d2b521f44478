// Stands in for Firebase Realtime Database's PriorityIndex (library internal, renamed by R8).
package snapshot;

public final class PriorityIndex extends Index {
    public static final PriorityIndex instance = new PriorityIndex();
}
