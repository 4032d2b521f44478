/*
 * Creates threads with sequential names, and the constructor picks the naming scheme. The disk I/O
 * form names threads arch_disk_io_0, arch_disk_io_1 and so on. The other form builds the thread
 * with the default thread factory around a WrappedRunnable and appends the shared counter's value
 * to the prefix.
 */
package app.executor2;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import reports.WrappedRunnable;

// Mode 0 numbers disk I/O threads with an AtomicInteger held in namePrefix;
// otherwise namePrefix is a String and owner an AtomicLong counter.
public final class ExecutorThreadFactory implements ThreadFactory {

    public final int mode;
    public final Serializable namePrefix;
    public final Object owner;

    public ExecutorThreadFactory(String namePrefix, AtomicLong counter) {
        mode = 1;
        this.namePrefix = namePrefix;
        owner = counter;
    }

    public ExecutorThreadFactory(DefaultTaskExecutor owner) {
        mode = 0;
        this.owner = owner;
        namePrefix = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch(mode){
            case 0:
                Thread thread = new Thread(runnable);
                // getAndIncrement returns the old value, so numbering starts at 0.
                thread.setName("arch_disk_io_" + (
                        (AtomicInteger) namePrefix).getAndIncrement());
                return thread;
            default:
                Thread result = Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable));
                // The AtomicLong comes from the caller, so factories sharing it never reuse a
                // number. Example: prefix worker- gives worker-0, then worker-1.
                result.setName((String)namePrefix + ((AtomicLong)owner).getAndIncrement());
                return result;
        }
    }

}
