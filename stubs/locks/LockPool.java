// Stands in for Glide's DiskCacheWriteLocker.WriteLockPool (library internal, renamed by R8).
package locks;

import java.util.ArrayDeque;
import java.util.Queue;

public final class LockPool {
    public final Queue<CountedLock> pool = new ArrayDeque<>();

    public LockPool(int kind) {
    }
}
