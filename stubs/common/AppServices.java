// Stand-in for Criteo's remote log queue (it keeps nothing here) (called from logging/RemoteLogQueueWrapper.kt (Criteo code merged into the app); no app path reaches it).
package common;

public class AppServices implements queue.LogRecordQueue<com.criteo.publisher.logging.RemoteLogRecords> {
    @Override public boolean offer(com.criteo.publisher.logging.RemoteLogRecords element) { return false; }
}
