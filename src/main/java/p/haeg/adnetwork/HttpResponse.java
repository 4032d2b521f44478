// The answer to one HTTP request: status code, body and the body parsed into the request's model.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public class HttpResponse<T> {
    private final int code;
    @Nullable
    private final String body;
    @Nullable
    private final T model;

    public HttpResponse(int code, @Nullable String body, @Nullable T model) {
        this.code = code;
        this.body = body;
        this.model = model;
    }

    public boolean isSuccessful() { return code >= 200 && code < 300; }

    /** A client error other than timeout or throttling will not change on retry. */
    public boolean isFinal() { return code >= 400 && code < 500 && code != 408 && code != 429; }

    public int getCode() { return code; }

    @Nullable
    public String getBody() { return body; }

    @Nullable
    public T getModel() { return model; }
}
