// Sends the events read from an ad's WebView (performance entries), tied to its impression.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

public class ImpressionEventRequest extends ImpressionRequest<AdInfo3> {
    /**
     * The three flags are fixed at construction and sent as is_impression, from_ad and countable.
     */
    private final boolean isImpression;
    private final boolean fromAd;
    private final boolean countable;

    public ImpressionEventRequest(boolean isImpression, boolean fromAd, boolean countable, @NonNull BlockInfo entry,
                                  @Nullable Class<AdInfo3> responseType, @Nullable EventCallback<AdInfo3> callback) {
        super(entry, responseType, callback);
        this.isImpression = isImpression;
        this.fromAd = fromAd;
        this.countable = countable;
    }

    @NonNull
    @Override
    public RequestInfo<AdInfo3> buildRequest() {
        // The body is the BlockInfo serialized by Gson with the three flags added; addProperty
        // replaces any field of the same name the source already had.
        JsonObject body = GSON.toJsonTree(source).getAsJsonObject();
        body.addProperty("is_impression", isImpression);
        body.addProperty("from_ad", fromAd);
        body.addProperty("countable", countable);
        // POSTed to the "event" endpoint from apiUrl; how it ends reaches the callback through
        // callbackListener.
        return new RequestInfo<>(HttpMethod.POST, apiUrl("event"), body.toString(), callbackListener());
    }
}
