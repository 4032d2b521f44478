// Reads what a loaded Meta (Facebook) full-screen ad tells of itself (its placement) for the wrapper that holds it.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.facebook.ads.Ad;

import java.lang.ref.WeakReference;

public class FacebookAdController implements AdDataProvider2<Object> {
    @NonNull
    public final AdSdk adSdk;
    private WeakReference<Object> viewRef = new WeakReference<>(null);
    @Nullable
    private String placement;

    public FacebookAdController(@NonNull AdSdk adSdk) {
        this.adSdk = adSdk;
    }

    /** Holds the loaded ad weakly and reads it. */
    public void setViewRef(@NonNull WeakReference<Object> viewRef) {
        this.viewRef = viewRef;
        startLoad();
    }

    /** Reads the held ad's placement again; nothing is read once the ad is gone. */
    public void startLoad() {
        Object ad = viewRef.get();
        if (ad instanceof Ad) {
            placement = ((Ad) ad).getPlacementId();
        }
    }

    /** Meta's rewarded ads are videos. */
    public AdType getAdType() {
        return AdType.VIDEO;
    }

    @Nullable
    public String getNetworkPlacement() {
        return placement;
    }

    @NonNull
    public String getDetails() {
        return placement != null ? placement : "";
    }

    @Nullable
    @Override
    public Object getData() {
        return viewRef.get();
    }

    public void onDestroy() {
        viewRef.clear();
        placement = null;
    }
}
