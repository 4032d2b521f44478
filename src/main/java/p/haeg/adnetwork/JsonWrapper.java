// A value stored as JSON in the SDK's preferences, with the time it was stored.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public class JsonWrapper<T> {
    @Nullable
    public T data;
    public long timestamp;

    public JsonWrapper() {
    }

    public JsonWrapper(@Nullable T data) {
        this.data = data;
        this.timestamp = System.currentTimeMillis();
    }

    @Nullable
    public T getData() { return data; }
}
