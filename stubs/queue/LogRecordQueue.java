// Stand-in for Criteo's persistent log queue (called from logging/RemoteLogQueueWrapper.kt (Criteo code merged into the app); no app path reaches it).
package queue;

public interface LogRecordQueue<T> {
    boolean offer(T element);
}
