// Hears the outcome of a request: its kind, the raw response and the parsed model.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public interface EventCallback<T> {
    void dispatchEvent(AdEventSink sink, @Nullable String response, @Nullable T data);

    /** The outcome with an untyped model (callers holding EventCallback<?>). */
    @SuppressWarnings("unchecked")
    default void onComplete(AdEventSink sink, @Nullable String response, @Nullable Object data) { dispatchEvent(sink, response, (T) data); }

    default void dispatch(AdEventSink sink, @Nullable String response, @Nullable T data) { dispatchEvent(sink, response, data); }

    default void onEvent(AdEventSink sink, @Nullable String response, @Nullable T data) { dispatchEvent(sink, response, data); }
}
