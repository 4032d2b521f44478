/*
 * Declares the calls a verifier receives for one network ad object. onAdStart and onAdEnd take the
 * ad object with its AdFormat. The two verify calls take the same context: mediation SDK,
 * waterfall and ad unit ids, adapter and network versions, and extras.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.AdQualityListener;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * Ad quality contract. verifyAsync reports through an optional AdQualityListener, while verify
 * returns a VerificationStatus and needs an AdVerificationListener.
 */
public interface AdQualityVerifier extends AdInstance {

    void onAdStart(@NonNull Object adNetworkAdObject, @NonNull AdFormat adFormat);

    /**
     * Only the ad object and the mediation SDK are non-null. Every id, version, extras map and the
     * listener may be null.
     */
    void verifyAsync(@NonNull Object adNetworkAdObject, @Nullable String currentWaterfallAdUnitId, @NonNull AdSdk mediationSdk,
                     @Nullable String adIdentifier, @Nullable String unifiedAdapterVersion, @Nullable String adUnitId,
                     @Nullable String adNetworkVersion, @Nullable Map<String, Object> adExtras, @Nullable AdQualityListener listener);

    /**
     * Takes the same arguments as verifyAsync except the last one. Its outcome is returned
     * directly.
     */
    VerificationStatus verify(@NonNull Object adNetworkAdObject, @Nullable String currentWaterfallAdUnitId, @NonNull AdSdk mediationSdk,
                              @Nullable String adIdentifier, @Nullable String unifiedAdapterVersion, @Nullable String adUnitId,
                              @Nullable String adNetworkVersion, @Nullable Map<String, Object> adExtras,
                              @Nullable AdVerificationListener eventListener);

    void onAdEnd(@NonNull Object adNetworkAdObject, @NonNull AdFormat adFormat);
}
