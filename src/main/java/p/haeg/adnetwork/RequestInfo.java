// One HTTP request of the SDK: method, URL, JSON body and the listener of its outcome.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RequestInfo<T> {
    @NonNull
    private final HttpMethod method;
    @NonNull
    private final String url;
    @Nullable
    private final String body;
    @NonNull
    private final ResponseListener<T> listener;
    private volatile boolean completed;

    public RequestInfo(@NonNull HttpMethod method, @NonNull String url, @NonNull ResponseListener<T> listener) {
        this(method, url, null, listener);
    }

    public RequestInfo(@NonNull HttpMethod method, @NonNull String url, @Nullable String body, @NonNull ResponseListener<T> listener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @NonNull
    public HttpMethod getMethod() { return method; }

    @NonNull
    public String getUrl() { return url; }

    @Nullable
    public String getBody() { return body; }

    @NonNull
    public ResponseListener<T> getListener() { return listener; }

    /** The request is named by its URL in callbacks and reports. */
    @NonNull
    public String getTag() { return url; }

    public void complete() { completed = true; }

    public boolean isCompleted() { return completed; }
}
