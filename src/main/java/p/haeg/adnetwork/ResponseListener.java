// Hears how one HTTP request ended.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResponseListener<T> {
    void onSuccess(@NonNull String response, @NonNull String requestTag, @Nullable T responseModel);

    /**
     * Unlike onSuccess, the tag and data here carry no non-null promise, so implementations must
     * check both for null.
     */
    void onFailure(String requestTag, int resultCode, @Nullable String responseData);
}
