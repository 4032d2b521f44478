// Reports that reading an ad's WebView timed out.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class TimeoutEvent extends ImpressionRequest<Object> {
    private final long timeout;

    public TimeoutEvent(long timeout, @NonNull BlockInfo impression) {
        super(impression, null, null);
        this.timeout = timeout;
    }

    @NonNull
    @Override
    public RequestInfo<Object> buildRequest() {
        // The request body is the source serialized to a JSON tree with the timeout added as a
        // number. getAsJsonObject throws if the source serializes to anything but an object.
        JsonObject body = GSON.toJsonTree(source).getAsJsonObject();
        body.addProperty("timeout", timeout);
        // The body is posted as a JSON string to the timeout endpoint, with the inherited callback
        // listener.
        return new RequestInfo<>(HttpMethod.POST, apiUrl("timeout"), body.toString(), callbackListener());
    }
}
