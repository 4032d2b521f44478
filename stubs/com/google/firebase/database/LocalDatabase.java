// The in-process stand-in for the Realtime Database server: one JSON tree for all clients, multi-path updates, queries, and listeners called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.ExclusionStrategy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * Plays the Realtime Database server with no security rules and no network, so nothing here ever
 * calls onCancelled, while Firebase reports failures such as permission denied through it.
 */
final class LocalDatabase {
    static final LocalDatabase INSTANCE = new LocalDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastRandom = new int[12];
    private Handler main;

    private static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }
    }

    static String clean(String path) {
        StringBuilder b = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(part);
        }
        return b.toString();
    }

    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean same = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!same) {
            for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }

    /** Turns what a client writes (maps, lists, numbers, POJOs, ServerValue.TIMESTAMP) into tree values. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object v, long now) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E18 ? (Object) ((Number) v).longValue() : (Object) d;
        }
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            Map<Object, Object> m = (Map<Object, Object>) v;
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return now;
            TreeMap<String, Object> out = new TreeMap<>();
            for (Map.Entry<Object, Object> e : m.entrySet()) {
                Object n = normalize(e.getValue(), now);
                if (n != null) out.put(String.valueOf(e.getKey()), n);
            }
            return out.isEmpty() ? null : out;
        }
        // Lists are stored as maps keyed by index ("0", "1", ...) and come back as maps, whereas
        // Firebase's DataSnapshot.getValue() returns array-like nodes as a List.
        if (v instanceof Collection) {
            TreeMap<String, Object> out = new TreeMap<>();
            int i = 0;
            for (Object o : (Collection<Object>) v) {
                Object n = normalize(o, now);
                if (n != null) out.put(String.valueOf(i), n);
                i++;
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof JsonElement) return normalize(GSON.fromJson((JsonElement) v, Object.class), now);
        // Other objects pass through Gson, which reads their fields and skips those marked
        // @Exclude, rather than the public getters and fields that Firebase's own mapper uses.
        return normalize(GSON.fromJson(GSON.toJsonTree(v), Object.class), now);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T toClass(Object v, Class<T> type) {
        if (v == null) return null;
        if (type == Object.class) return (T) copy(v);
        return GSON.fromJson(GSON.toJsonTree(v), type);
    }

    private Object at(String path) {
        Object node = root;
        if (path.isEmpty()) return root.isEmpty() ? null : node;
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = path.split("/");
        List<Map<String, Object>> chain = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            chain.add(node);
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(parts[parts.length - 1]);
            for (int i = parts.length - 2; i >= 0 && node.isEmpty(); i--) {
                node = chain.get(i);
                node.remove(parts[i]);
            }
        } else {
            node.put(parts[parts.length - 1], value);
        }
    }

    /** Writes every path of the update (relative to base) in one step, then tells the listeners. */
    void update(String base, Map<String, Object> update) {
        long now = System.currentTimeMillis();
        synchronized (this) {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                String rel = clean(e.getKey());
                put(base.isEmpty() ? rel : rel.isEmpty() ? base : base + "/" + rel, normalize(e.getValue(), now));
            }
            for (Registration r : new ArrayList<>(registrations)) deliver(r, evaluate(r.query));
        }
    }

    synchronized Object read(Query q) {
        return evaluate(q);
    }

    synchronized void listen(Query q, ValueEventListener value, ChildEventListener child, boolean once) {
        Registration r = new Registration(q, value, child, once);
        if (!once) registrations.add(r);
        deliver(r, evaluate(q));
    }

    /**
     * Drops the listener from every query it was added to, while Firebase's removeEventListener
     * removes it only from the query it is called on.
     */
    synchronized void unlisten(Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.value == listener || r.child == listener) {
                r.active = false;
                it.remove();
            }
        }
    }

    private void post(Registration r, Runnable callback) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (r.active) callback.run();
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Registration r, Object now) {
        boolean firstTime = r.last == null;
        Object before = r.last == Registration.class ? null : r.last;
        r.last = now == null ? Registration.class : now;
        DatabaseReference ref = r.query.getRef();
        if (r.value != null) {
            if (!firstTime && Objects.equals(before, now)) return;
            DataSnapshot snapshot = new DataSnapshot(ref, copy(now));
            post(r, () -> r.value.onDataChange(snapshot));
            return;
        }
        Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : new LinkedHashMap<>();
        Map<String, Object> cur = now instanceof Map ? (Map<String, Object>) now : new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!cur.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), copy(e.getValue()));
                post(r, () -> r.child.onChildRemoved(s));
            }
        }
        String prev = null;
        // Only added, changed and removed events are raised here; onChildMoved never is, while
        // Firebase also reports a child whose place in the query order shifts.
        for (Map.Entry<String, Object> e : cur.entrySet()) {
            DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), copy(e.getValue()));
            String p = prev;
            if (!old.containsKey(e.getKey())) post(r, () -> r.child.onChildAdded(s, p));
            else if (!Objects.equals(old.get(e.getKey()), e.getValue())) post(r, () -> r.child.onChildChanged(s, p));
            prev = e.getKey();
        }
    }

    /** The node at the query's path, or for a query with parameters its ordered, bounded, limited children. */
    @SuppressWarnings("unchecked")
    private Object evaluate(Query q) {
        Object node = copy(at(q.path));
        if (!q.hasParams || !(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> list = new ArrayList<>(((Map<String, Object>) node).entrySet());
        list.sort((a, b) -> compare(q, a.getKey(), a.getValue(), b.getKey(), b.getValue()));
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : list) {
            Object v = sortValue(q, e.getKey(), e.getValue());
            if (q.startValue != null) {
                int c = compareValues(v, q.startValue);
                if (c == 0 && q.startKey != null) c = e.getKey().compareTo(q.startKey);
                if (c < 0 || (c == 0 && q.startExclusive)) continue;
            }
            if (q.endValue != null) {
                int c = compareValues(v, q.endValue);
                if (c == 0 && q.endKey != null && !"[MAX_KEY]".equals(q.endKey)) c = e.getKey().compareTo(q.endKey);
                if (c > 0) continue;
            }
            kept.add(e);
        }
        if (q.limitFirst > 0 && kept.size() > q.limitFirst) kept = kept.subList(0, q.limitFirst);
        if (q.limitLast > 0 && kept.size() > q.limitLast) kept = kept.subList(kept.size() - q.limitLast, kept.size());
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    private static Object sortValue(Query q, String key, Object value) {
        if (q.orderBy == Query.BY_KEY) return key;
        if (q.orderBy == Query.BY_VALUE) return value;
        Object v = value;
        for (String part : q.orderChild.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        return v;
    }

    private static int compare(Query q, String ka, Object va, String kb, Object vb) {
        int c = compareValues(sortValue(q, ka, va), sortValue(q, kb, vb));
        return c != 0 ? c : ka.compareTo(kb);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }
}
