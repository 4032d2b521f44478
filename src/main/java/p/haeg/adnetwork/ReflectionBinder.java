// Runs the reflection search for an ad's object off the main thread and hands what it finds to the caller on the main thread.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReflectionBinder {
    private ReflectionBinder() {
    }

    public static <T> void bindAdObject(@NonNull ReflectionId id, @NonNull Class<T> type, @Nullable Object from, int maxDepth,
                                        @NonNull ResultCallback<T> callback) {
        if (from == null) return;
        ClassAvailability.runOffUi(() -> {
            T found = AdObjectFactory.safeCast(id, type, from, maxDepth);
            if (found != null) ClassAvailability.post(() -> callback.onResult(found));
        });
    }
}
