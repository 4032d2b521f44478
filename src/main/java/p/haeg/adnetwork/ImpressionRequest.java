// A request to the SDK's server (impression, event, config): retried a few times, queued while offline.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;

public abstract class ImpressionRequest<T> {
    private static final int MAX_ATTEMPTS = 3;
    protected static final Gson GSON = new GsonBuilder().create();
    private final UUID id = UUID.randomUUID();
    @NonNull
    protected final BlockInfo source;
    @Nullable
    private final Class<T> responseType;
    @Nullable
    protected EventCallback<T> defaultCallback;
    protected int attempts;
    private volatile boolean cancelled;
    private volatile boolean finished;

    protected ImpressionRequest(@NonNull BlockInfo source, @Nullable Class<T> responseType, @Nullable EventCallback<T> callback) {
        this.source = source;
        this.responseType = responseType;
        this.defaultCallback = callback;
    }

    @NonNull
    public abstract RequestInfo<T> buildRequest();

    @NonNull
    public UUID getId() { return id; }

    @Nullable
    public Class<T> getResponseClass() { return responseType; }

    public boolean canRetry() { return !cancelled && !finished && attempts < MAX_ATTEMPTS; }

    public void incrementAttempt() { attempts++; }

    public void finish() { finished = true; }

    public void cancel() { cancelled = true; }

    public boolean shouldQueue() { return !cancelled && !finished; }

    /** Sent even while the SDK counts itself offline. */
    public boolean isAlwaysAllowed() { return false; }

    /**
     * The server's API address + the endpoint: the "api_url" setting in the SDK's storage when it is set (it points the
     * SDK at another server, such as one on this machine), else "https:" + the block-list config's apiUrl.
     */
    @NonNull
    protected static String apiUrl(@NonNull String endpoint) {
        SharedStorage storage = SharedStorage.getInstance();
        String base = storage != null ? storage.getString("api_url", null) : null;
        if (base == null) base = "https:" + AHConfig.INSTANCE.getBlockAdConfigHolder().getString("apiUrl", "//gw.sdkhost.example/api/");
        return base + endpoint;
    }

    /** Tells the request's callback how the request ended. */
    @NonNull
    protected ResponseListener<T> callbackListener() {
        return new ResponseListener<T>() {
            @Override
            public void onSuccess(@NonNull String response, @NonNull String requestTag, @Nullable T responseModel) {
                if (defaultCallback != null) defaultCallback.onEvent(AdEventSink.SUCCESS, response, responseModel);
            }

            @Override
            public void onFailure(String requestTag, int resultCode, @Nullable String responseData) {
                if (defaultCallback != null) {
                    defaultCallback.onEvent(canRetry() ? AdEventSink.FAILURE : AdEventSink.FAILURE_AND_STOP, responseData, null);
                }
            }
        };
    }
}
