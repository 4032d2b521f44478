/*
 * Fetches the SDK configuration with a GET request and forwards the outcome to an optional
 * callback. On success the callback gets the body and the parsed model; on failure the error is
 * logged and the callback gets a message built from the code and the body. The request skips the
 * online check because isAlwaysAllowed returns true.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class SdkConfigRequest extends AbstractConfigRequest<Object> {

    public SdkConfigRequest(@NonNull BlockInfo blockInfo, @Nullable Class<Object> responseClass, @Nullable EventCallback<Object> callback) {
        super(blockInfo, responseClass, callback);
    }

    @Override
    public @Nullable Class<Object> getResponseClass() {
        // Returns null whatever responseClass the constructor received, so no model class is
        // supplied.
        return null;
    }

    /**
     * This is the same flag that decides whether the "/v10" path segment is added.
     */
    public boolean isVersionedApi() {
        return SdkController.INSTANCE.isVersionedApiEnabled();
    }

    @Override
    public @NonNull RequestInfo<Object> buildRequest() {
        // Tag passed to the failure logger.
        String appnameParam = "ge_sdk_c_exist";
        AHConfig instance = AHConfig.INSTANCE;
        // The URL is the API address (apiUrl) followed by sdkConfigEndpoint (configured or default),
        // then "/v10" only when the versioned API is enabled, then "/android".
        return new RequestInfo<>(
                HttpMethod.GET,
                new StringBuilder(apiUrl(""))
                        .append(instance.getBlockAdConfigHolder().getString("sdkConfigEndpoint", "sdk_config"))
                        .append(SdkController.INSTANCE.isVersionedApiEnabled() ? "/v10" : "")
                        .append("/android").toString(), new ResponseListener<Object>() {
            @Override
            public void onSuccess(@NonNull String response, @NonNull String requestTag, @Nullable Object responseModel) {
                if (getCallback() != null) {
                    getCallback().onEvent(AdEventSink.SUCCESS, response, responseModel);
                }
            }

            @Override
            public void onFailure(String requestTag, int resultCode, @Nullable String responseData) {
                // The failure is logged even when no callback is set.
                logConfigFailure("SDK Config", appnameParam, resultCode, responseData);
                if (getCallback() != null) {
                    // For example, code 404 with body "x" produces "\nError Code: 404, message:
                    // x".
                    getCallback().onEvent(AdEventSink.FAILURE, "\nError Code: " + resultCode + ", message: " + responseData, null);
                }
            }
        });
    }

    @Override
    public boolean isAlwaysAllowed() {
        return true;
    }

}
