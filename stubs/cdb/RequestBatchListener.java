// Stand-in for Criteo's bid-request batch listener (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package cdb;

import java.util.List;

public interface RequestBatchListener {
    void onFinished(List<?> requests);
}
