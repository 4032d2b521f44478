// Hears the outcome of a request: its kind, the raw response and the parsed model.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public interface EventCallback<T> {
    void dispatchEvent(AdEventSink sink, @Nullable String response, @Nullable T data);

    default void onEvent(AdEventSink sink, @Nullable String response, @Nullable T data) { dispatchEvent(sink, response, data); }
}
