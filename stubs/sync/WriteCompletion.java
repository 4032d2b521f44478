// Stand-in for Firebase Realtime Database's internal write completion callback (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

import helpers.CompletionListener;

public class WriteCompletion {
    public WriteCompletion(SyncStore store, NodePath path, long writeId, CompletionListener listener, int kind) {
    }
}
