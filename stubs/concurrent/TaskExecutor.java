// Stands in for Firebase Realtime Database's executor type (library internal, renamed by R8).
package concurrent;

public interface TaskExecutor {
}
