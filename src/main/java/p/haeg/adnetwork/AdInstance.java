/*
 * Contract for a loaded ad: show it into an optional view, pause, resume and tear it down, and
 * report a never-null verification result.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdResult;

public interface AdInstance {
    void show(@Nullable Object adView);
    void onResume();
    AdResult getAdResult();
    void clear();
    String getAdUnitId();
    @NonNull AdResult getVerificationResult();
    void destroy();
    @Nullable Object getData();
    void onPause();
}
