// Finds an object of a given type inside an ad network's object graph by walking its fields (the SDK's reflection search).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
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
            for (Field field : ReflectionUtils.collectFields(current, true, true)) {
                Object value = ReflectionUtils.readField(current, field);
                if (value == null || !visited.add(value)) continue;
                if (type.isInstance(value)) return type.cast(value);
                queue.add(new Object[]{value, depth + 1});
            }
        }
        return null;
    }
}
