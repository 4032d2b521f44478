// Stands in for Firebase Realtime Database's DataSnapshot (not served on Maven Central): an immutable copy of a node, mapped to classes with Gson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return LocalDatabase.copy(value);
    }

    /**
     * Maps the node with Gson field reflection, unlike Firebase's own mapper, which goes through
     * public getters, setters and fields and needs a no-argument constructor.
     */
    public <T> T getValue(Class<T> valueType) {
        return LocalDatabase.toClass(value, valueType);
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String part : LocalDatabase.clean(path).split("/")) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        }
        return new DataSnapshot(ref.child(path), v);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                list.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
