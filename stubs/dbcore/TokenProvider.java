// Stands in for Firebase Realtime Database's auth TokenProvider (library internal, renamed by R8).
package dbcore;

import concurrent.TaskExecutor;

public interface TokenProvider {
    void requestBiddingToken(boolean forceRefresh, TokenCompletionListener listener);

    void submitTask(TaskExecutor executor, TokenChangeListener listener);
}
