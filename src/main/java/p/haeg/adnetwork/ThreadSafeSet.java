/*
 * A HashSet guarded by a lock so several threads can use it. Each method synchronizes on the lock,
 * and snapshot returns a shallow clone that callers can iterate without holding it. The lock is
 * static, so all instances share one monitor.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class ThreadSafeSet<T> {

    public final HashSet<T> items;
    public static final Object lock = new Object();

    public ThreadSafeSet() {
        items = new HashSet<>();
    }

    public void add(@NonNull T item) {
        synchronized (lock) {
            items.add(item);
        }
    }

    public void addAll(@NonNull Set<T> itemsToAdd) {
        synchronized (lock) {
            items.addAll(itemsToAdd);
        }
    }

    public boolean contains(@NonNull T item) {
        synchronized (lock) {
            return items.contains(item);
        }
    }

    public Set<T> snapshot() {
        Set<T> copy;
        try {
            synchronized (lock) {
                copy = (Set<T>) items.clone();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            copy = new HashSet<>();
        }
        return copy;
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }
}
