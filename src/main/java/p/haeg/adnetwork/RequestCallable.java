// Sends one of the SDK's HTTP requests (JSON over HttpURLConnection) and parses the answer with Gson.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each call opens its own connection and returns the status code, the raw body and a model. The
 * model is parsed only for a 2xx answer when a responseClass was given.
 */
public class RequestCallable<T> implements CancellableCallable<HttpResponse<T>> {
    /**
     * Used for both the connect and the read timeouts, so each phase waits up to 10,000 ms.
     */
    private static final int TIMEOUT_MS = 10_000;
    @NonNull
    private final RequestInfo<T> info;
    @Nullable
    private final Class<T> responseClass;

    public RequestCallable(@NonNull RequestInfo<T> info, @Nullable Class<T> responseClass) {
        this.info = info;
        this.responseClass = responseClass;
    }

    /** Null when the request could not be sent at all. */
    @Nullable
    @Override
    public HttpResponse<T> call() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(info.getMethod().name());
            connection.setRequestProperty("Content-Type", "application/json");
            // Headers are set after the JSON Content-Type, so a "Content-Type" entry here replaces
            // it. A non-empty global User-Agent set below overrides any header of that name.
            for (java.util.Map.Entry<String, String> header : info.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!GlobalParams.INSTANCE.getUserAgent().isEmpty()) {
                connection.setRequestProperty("User-Agent", GlobalParams.INSTANCE.getUserAgent());
            }
            // Without a body no output stream is opened. Otherwise the body is written as UTF-8
            // and the stream is closed before the response code is read.
            if (info.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(info.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, and getInputStream throws
            // for them. For example, a 404 reads the error stream and returns HttpResponse(404,
            // body, null).
            String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            T model = null;
            // A 204, a 3xx or an empty body still gives a response, but with a null model.
            if (responseClass != null && code >= 200 && code < 300 && !body.isEmpty()) {
                try {
                    model = new GsonBuilder().create().fromJson(body, responseClass);
                } catch (JsonParseException e) {
                    ErrorLogger.log(e);
                }
            }
            return new HttpResponse<>(code, body, model);
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @NonNull
    private static String read(@Nullable InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body, and the body is then "".
        if (in == null) return "";
        try (InputStream stream = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // The bytes are decoded as a whole, so a multi-byte character split across two
            // 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
