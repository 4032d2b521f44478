// One remote config of the SDK (SDK config, block list, events): its JSON, cached in the SDK's storage.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ConfigTask {
    @NonNull
    protected volatile JSONObject data = new JSONObject();
    private final AtomicLong startedAt = new AtomicLong(0L);

    /** The storage key the config's JSON is cached under. */
    @NonNull
    public abstract String getStorageKey();

    @NonNull
    public JSONObject getData() { return data; }

    /** Takes the given JSON, or the cached copy when it is null; bad JSON leaves the config as it was. */
    public void loadConfig(@Nullable String json) {
        String source = json;
        if (source == null && SharedStorage.getInstance() != null) {
            source = SharedStorage.getInstance().getString(getStorageKey(), null);
        }
        if (source == null || source.isEmpty()) return;
        try {
            data = new JSONObject(source);
            if (json != null && SharedStorage.getInstance() != null) {
                SharedStorage.getInstance().putString(getStorageKey(), json);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /** With no reachable config server, a round reads the cached config. */
    @NonNull
    public ComponentOwner download(@Nullable AhSdkCallback callback) {
        loadConfig(null);
        return ComponentOwner.SUCCESS;
    }

    /** The body of the config server's answer to the request, or null without one. */
    @Nullable
    protected static String fetch(@NonNull AbstractConfigRequest<Object> request) {
        AtomicReference<String> answer = new AtomicReference<>();
        request.setCallback((sink, response, model) -> {
            if (sink == AdEventSink.SUCCESS) answer.set(response);
        });
        try {
            RequestManager.getInstance().executeSync(request);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return answer.get();
    }

    /** Runs once, then again each time its interval has passed. */
    public boolean shouldRun() { return startedAt.get() == 0L || System.currentTimeMillis() - startedAt.get() >= getInterval(); }

    public void markStarted() { startedAt.set(System.currentTimeMillis()); }

    /** Due again at once (a new start of the SDK downloads its configs afresh). */
    public void reset() { startedAt.set(0L); }

    /** Milliseconds between refreshes (an hour unless the config says otherwise). */
    public long getInterval() { return Math.max(60_000L, data.optLong("refresh_ms", 3_600_000L)); }

    public void cancel() {}
}
