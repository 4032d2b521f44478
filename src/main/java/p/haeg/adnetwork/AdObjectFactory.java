// Finds an object of a given type inside an ad network's object graph by walking its fields (the SDK's reflection search).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdObjectFactory {
    private AdObjectFactory() {
    }

    /**
     * Breadth-first over the fields of from, at most maxDepth levels down; the first value of the type wins.
     * The reflection id only names the search in reports.
     */
    @Nullable
    public static <T> T safeCast(@Nullable ReflectionId id, @NonNull Class<T> type, @Nullable Object from, int maxDepth) {
        if (from == null) return null;
        if (type.isInstance(from)) return type.cast(from);
        Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<Object[]> queue = new ArrayDeque<>();
        queue.add(new Object[]{from, 0});
        visited.add(from);
        while (!queue.isEmpty()) {
            Object[] next = queue.poll();
            Object current = next[0];
            int depth = (Integer) next[1];
            if (depth >= maxDepth || ReflectionUtils.isSystemClass(current.getClass())) continue;
            // The object searched may itself be an activity (an ad's screen); contexts met inside it are not walked.
            for (Field field : ReflectionUtils.collectFields(current, true, current != from)) {
                Object value = ReflectionUtils.readField(current, field);
                if (value == null || !visited.add(value)) continue;
                if (type.isInstance(value)) return type.cast(value);
                queue.add(new Object[]{value, depth + 1});
            }
        }
        return null;
    }

    /** Every value of the type found breadth-first over the fields of from (or its elements), at most maxDepth levels down. */
    @NonNull
    public static <T> Set<T> findAll(@NonNull Class<T> type, @Nullable Object from, int maxDepth) {
        Set<T> found = Collections.newSetFromMap(new IdentityHashMap<>());
        if (from == null) return found;
        Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<Object[]> queue = new ArrayDeque<>();
        queue.add(new Object[]{from, 0});
        visited.add(from);
        while (!queue.isEmpty()) {
            Object[] next = queue.poll();
            Object current = next[0];
            int depth = (Integer) next[1];
            if (type.isInstance(current)) found.add(type.cast(current));
            if (depth >= maxDepth) continue;
            Iterable<?> children = current instanceof Map ? ((Map<?, ?>) current).values() : current instanceof Iterable ? (Iterable<?>) current : null;
            if (children == null && !ReflectionUtils.isSystemClass(current.getClass())) {
                List<Object> values = new ArrayList<>();
                for (Field field : ReflectionUtils.collectFields(current, true, true)) values.add(ReflectionUtils.readField(current, field));
                children = values;
            }
            if (children == null) continue;
            for (Object value : children) {
                if (value != null && visited.add(value)) queue.add(new Object[]{value, depth + 1});
            }
        }
        return found;
    }

    /**
     * The first entry, in the maps found breadth-first from from (at most maxDepth levels down), whose key names the
     * tag: a mediation's network adapter by its provider name. The result holds the entry's key and value.
     */
    @Nullable
    public static PrebidResult<Object> findAdapter(@Nullable Object from, @NonNull String tag, int maxDepth) {
        for (Map<?, ?> map : findAll(Map.class, from, maxDepth)) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getKey() instanceof String && ((String) entry.getKey()).contains(tag) && entry.getValue() != null) {
                    return new PrebidResult<>((String) entry.getKey(), entry.getValue());
                }
            }
        }
        return null;
    }
}
