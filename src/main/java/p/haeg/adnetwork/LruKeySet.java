/*
 * Keeps a bounded set of keys as the keys of a synchronized, access-ordered LinkedHashMap whose
 * values are all empty strings.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruKeySet<K> {
    public final Map<K, String> entries;
    public final int maxSize;

    public void addAll(K[] entries) {
        for (K idEntry : entries) {
            this.entries.put(idEntry, "");
        }
    }

    public void add(K key) {
        try {
            entries.put(key, "");
        } catch (IllegalStateException ignored) {
        }
    }

    public void clear() {
        entries.clear();
    }

    public LruKeySet(int size) {
        maxSize = size;
        // Access order plus removeEldestEntry drops the least recently put key once the size
        // exceeds maxSize. With maxSize 2, adding a, b, a again and then c evicts b; containsKey
        // does not refresh recency.
        entries = Collections.synchronizedMap(new LinkedHashMap<K, String>(maxSize, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, String> eldest) {
                return size() > maxSize;
            }
        });
    }

    public boolean contains(@NonNull K key) {
        try {
            return entries.containsKey(key);
        } catch (NullPointerException | IllegalStateException ex) {
            ErrorLogger.logException(ex);
        }
        return false;
    }

    public void remove(K key) {
        try {
            entries.remove(key);
        } catch (IllegalStateException ignored) {
        }
    }
}
