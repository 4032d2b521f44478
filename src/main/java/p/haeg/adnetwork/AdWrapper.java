package p.haeg.adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

/**
 * Common contract for wrapped ads of any network and format. The nullable getters may return null
 * when a value is not available.
 */
public interface AdWrapper {

    @NonNull
    String getAdDetails(@Nullable Object invoker);

    void destroy();

    void onActivity(Activity activity);

    boolean checkAdBlock(@Nullable BlockInfo blockInfo);

    @Nullable
    AdDataProvider2 getDataProvider();

    void start();

    @Nullable
    String getAdditionalInfo();

    @NonNull
    AdSdk getAdSdk();

    boolean isLoaded();

    AdType getAdType();

    @NonNull
    String getAdUnitId();

    @Nullable
    String getNetworkPlacement();

    @Nullable
    String getAdUnitName();

    @Nullable
    ViewGroup getAdView();

    @Nullable
    String getErrorMessage();

    /**
     * The loaded ad may be null.
     */
    void onAdLoaded(@Nullable Object ad);

    void onAdDestroyed();

    @NonNull
    SizeConfig getSizeConfig();

    @NonNull
    AdSdk getMediationSdk();


    // The same facts under the names the controllers use.
    @NonNull
    default AdSdk getMediationId() { return getMediationSdk(); }

    /** The key the reflection config is looked up by: the network that served the ad. */
    @NonNull
    default AdSdk getAdKey() { return getMediationSdk(); }

    default void bindActivity(@Nullable Activity activity) { onActivity(activity); }

    default void onResume() {}

    /** The network's own placement of the ad, used as the impression's tag when the page gives none. */
    @Nullable
    default String getPlacementId() { return getNetworkPlacement(); }

    /** The ad's markup or data as text, for the special-content check. */
    @Nullable
    default String getAdContent() { return getAdDetails(null); }
}
