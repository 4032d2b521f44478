// A value an ad load produced (for an impression, the ad unit id).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public class LoadResult<T> {
    @Nullable
    private final T value;

    public LoadResult(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue() { return value; }
}
