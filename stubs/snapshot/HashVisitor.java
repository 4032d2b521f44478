// Stands in for Firebase Realtime Database's hash child visitor (library internal, renamed by R8).
package snapshot;

public final class HashVisitor {
    public final HashBuilder hash;

    public HashVisitor(HashBuilder hash) {
        this.hash = hash;
    }
}
