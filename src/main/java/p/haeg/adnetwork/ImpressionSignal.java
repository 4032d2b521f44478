// Sends an impression of an ad (its network, unit, creative and the content read from its WebView).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImpressionSignal extends ImpressionRequest<AdInfo3> {
    public ImpressionSignal(@NonNull BlockInfo impression, @Nullable Class<AdInfo3> responseType, @Nullable EventCallback<AdInfo3> callback) {
        super(impression, responseType, callback);
    }

    @NonNull
    @Override
    public RequestInfo<AdInfo3> buildRequest() {
        return new RequestInfo<>(HttpMethod.POST, apiUrl("impression"), GSON.toJson(source), callbackListener());
    }
}
