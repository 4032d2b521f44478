// Reports an ad's details together with the session (the server locates the ad's origin from them).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class GeoReportRequest extends ImpressionRequest<Object> {
    public GeoReportRequest(@NonNull BlockInfo impression) {
        super(impression, null, null);
    }

    @NonNull
    @Override
    public RequestInfo<Object> buildRequest() {
        JsonObject body = GSON.toJsonTree(source).getAsJsonObject();
        body.addProperty("session", GlobalParams.INSTANCE.getSessionUuid().toString());
        return new RequestInfo<>(HttpMethod.POST, apiUrl("geo"), body.toString(), callbackListener());
    }
}
