package kg;

import java.util.LinkedHashMap;

/** An insertion-ordered map built from an array of alternating keys and values. */
public final class IndexedMap extends LinkedHashMap<String, Object> {
    public static IndexedMap create(int size, Object[] keysAndValues, Object unused) {
        IndexedMap map = new IndexedMap();
        for (int i = 0; i < size; i++) {
            map.put((String) keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return map;
    }
}
