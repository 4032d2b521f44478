/*
 * Keeps boolean flags in memory and writes the whole map to shared storage under one key on every
 * put. With reset true, the stored map is removed and the object starts empty; otherwise a stored
 * map is loaded if one exists.
 */
package p.haeg.adnetwork;

import java.util.HashMap;
import java.util.Map;

public class PersistentBooleanMap {

    private static final String CLS_E_KEY = "cls_e";

    public Map<String, Boolean> values = new HashMap<>();

    public PersistentBooleanMap(boolean reset) {
        if (reset) {
            clear();
        } else {
            load();
        }
    }

    /**
     * An existing value, true or false, is kept.
     */
    public void setIfAbsent(String key, boolean bool) {
        if (!containsKey(key)) {
            put(key, bool);
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public final void load() {
        if (SharedStorage.getInstance().contains(CLS_E_KEY)) {
            // Replaces the in-memory map wholesale with the stored one.
            values = SharedStorage.getInstance().getMap(CLS_E_KEY, String.class, Boolean.class);
        }
    }

    public boolean get(String key) {
        // An absent key yields null, and unboxing it throws NullPointerException, so check
        // containsKey first.
        return values.get(key);
    }

    public final void clear() {
        SharedStorage.getInstance().remove(CLS_E_KEY);
    }

    public final void put(String key, boolean bool) {
        values.put(key, bool);
        SharedStorage.getInstance().putMap(CLS_E_KEY, values, String.class, Boolean.class);
    }
}
