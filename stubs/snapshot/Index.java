// Stands in for Firebase Realtime Database's Index (library internal, renamed by R8).
package snapshot;

public abstract class Index {
}
