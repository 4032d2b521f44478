// Stands in for Glide's DiskCacheWriteLocker.WriteLock (library internal, renamed by R8).
package locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CountedLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
