// Stand-in for Firebase Realtime Database's internal write tree (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package sync;

import java.util.List;
import java.util.concurrent.Callable;
import nodes.DataNode;

public class WriteTree {
    public final Persistence persistence = new Persistence();

    public DataNode currentNode(NodePath path, List<Long> writeIdsToExclude) {
        return null;
    }

    public static class Persistence {
        public Object execute(Callable<?> call) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
