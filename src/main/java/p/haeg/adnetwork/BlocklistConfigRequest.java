/*
 * Builds a cacheable GET request for a publisher's blocklist config at publisherId/config.json and
 * reports the outcome to the optional callback. Success passes on the endpoint and the parsed
 * config. Failure is logged and dispatched as FAILURE with the error code and response text, or as
 * FAILURE_AND_STOP when the server answers 403.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlocklistConfigRequest extends AbstractConfigRequest<Object> {

    @NonNull
    public String publisherId;

    public BlocklistConfigRequest(@NonNull String publisherId, @NonNull BlockInfo blockInfo, @Nullable Class<Object> clazz, @Nullable EventCallback<Object> callback) {
        super(blockInfo, clazz, callback);
        setPublisherId(publisherId);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    @Nullable
    public Class<Object> getResponseClass() {
        return null;
    }

    /**
     * A null or empty id is ignored and the field keeps its previous value; when called from the
     * constructor, the field then stays unassigned.
     */
    public void setPublisherId(@NonNull String publisherId) {
        if (publisherId != null && !TextUtils.isEmpty(publisherId)) {
            this.publisherId = publisherId;
        }
    }

    @Override
    @NonNull
    public RequestInfo<Object> buildRequest() {
        return new RequestInfo<>(
                HttpMethod.GET,
                apiUrl(publisherId + "/config.json"),
                new ResponseListener<Object>() {

                    @Override
                    public void onSuccess(@NonNull String endpoint, @NonNull String response, @Nullable Object config) {
                        if (getCallback() != null) {
                            getCallback().dispatch(AdEventSink.SUCCESS, endpoint, config);
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode, @Nullable String response) {
                        logConfigFailure("Blocklist", "ge_bl_exist", errorCode, response);
                        AdEventSink status = AdEventSink.FAILURE;
                        // A 403, for example, becomes FAILURE_AND_STOP, and a warning about an
                        // inactive SDK or a used-up impression quota is logged. Any other code,
                        // such as 500, stays FAILURE.
                        if (errorCode == 403) {
                            status = AdEventSink.FAILURE_AND_STOP;
                            ErrorLogger.warn("Warning: Adwatch SDK is Inactive OR Arrived at Impressions Quota");
                        }
                        if (getCallback() != null) {
                            // The message reads, for example, "\nError Code: 404, message: "
                            // followed by the response body. No config is passed on failure.
                            getCallback().dispatch(
                                    status,
                                    "\nError Code: " + errorCode + ", message: " + response,
                                    null
                            );
                        }
                    }
                }
        );
    }

}
