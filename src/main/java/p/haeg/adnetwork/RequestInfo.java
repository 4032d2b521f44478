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
    @NonNull
    private final java.util.Map<String, String> headers = new java.util.HashMap<>();

    public RequestInfo(@NonNull HttpMethod method, @NonNull String url, @NonNull ResponseListener<T> listener) {
        this(method, url, (String) null, listener);
    }

    public RequestInfo(@NonNull HttpMethod method, @NonNull String url, @Nullable String body, @NonNull ResponseListener<T> listener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    public RequestInfo(@NonNull HttpMethod method, @NonNull String url, @NonNull org.json.JSONObject body, @NonNull ResponseListener<T> listener) {
        this(method, url, body.toString(), listener);
    }

    /** Extra request headers; keep adds to the ones set before, else they are replaced. */
    public void setHeaders(@NonNull java.util.Map<String, String> newHeaders, boolean keep) {
        if (!keep) headers.clear();
        headers.putAll(newHeaders);
    }

    @NonNull
    public java.util.Map<String, String> getHeaders() { return headers; }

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
