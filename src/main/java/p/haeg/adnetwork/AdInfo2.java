// What the SDK knows about one ad: its network, the ad object (held weakly), format, unit id, size and labels.
package p.haeg.adnetwork;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdInfo2 {
    @NonNull
    private AdSdk adSdk;
    @NonNull
    private AdSdk mediatorSdk;
    private WeakReference<Object> adObject;
    @NonNull
    private final AdFormat adFormat;
    @NonNull
    private String adUnitId;
    @Nullable
    private String mediatorVersion;
    @Nullable
    private SizeConfig sizeConfig;
    @Nullable
    private String adLabel;
    @Nullable
    private String adIdentifier;
    @Nullable
    private String creativeId;
    @NonNull
    private String adHtml = "";
    /** Values the mediator handed over with the ad (its server parameters, such as the network's zone or placement id). */
    @NonNull
    private final Map<String, String> values = new HashMap<>();

    public AdInfo2(@NonNull AdSdk adSdk, @Nullable Object adObject, @NonNull AdFormat adFormat) {
        this(adSdk, adObject, adFormat, "");
    }

    public AdInfo2(@NonNull AdSdk adSdk, @Nullable Object adObject, @NonNull AdFormat adFormat, @Nullable String adUnitId) {
        this.adSdk = adSdk;
        this.mediatorSdk = adSdk;
        this.adObject = new WeakReference<>(adObject);
        this.adFormat = adFormat;
        this.adUnitId = adUnitId != null ? adUnitId : "";
    }

    @NonNull
    public AdSdk getAdSdk() { return adSdk; }

    @NonNull
    public AdSdk getSdk() { return adSdk; }

    public void setAdSdk(@NonNull AdSdk adSdk) { this.adSdk = adSdk; }

    /** The network that mediated the ad; the ad's own network until one is set. */
    @NonNull
    public AdSdk getMediatorSdk() { return mediatorSdk; }

    @NonNull
    public AdSdk getMediationSdk() { return mediatorSdk; }

    public void setMediatorSdk(@Nullable AdSdk mediatorSdk) { this.mediatorSdk = mediatorSdk != null ? mediatorSdk : adSdk; }

    @Nullable
    public String getMediatorVersion() { return mediatorVersion; }

    public void setMediatorVersion(@Nullable String mediatorVersion) { this.mediatorVersion = mediatorVersion; }

    @Nullable
    public Object getAdObject() { return adObject.get(); }

    /** The ad object as it is reported with an incident. */
    @Nullable
    public Object getSettings() { return adObject.get(); }

    @Nullable
    public Object getView() { return adObject.get(); }

    @Nullable
    public ViewGroup getContainerView() {
        Object ad = adObject.get();
        return ad instanceof ViewGroup ? (ViewGroup) ad : null;
    }

    @NonNull
    public AdFormat getAdFormat() { return adFormat; }

    @NonNull
    public String getAdUnitId() { return adUnitId; }

    @NonNull
    public String getUnitId() { return adUnitId; }

    @NonNull
    public String getAdUnitName() { return adUnitId; }

    @NonNull
    public String getPlacementId() { return adUnitId; }

    public void setAdUnitId(@Nullable String adUnitId) { this.adUnitId = adUnitId != null ? adUnitId : ""; }

    @Nullable
    public SizeConfig getSizeConfig() { return sizeConfig; }

    @Nullable
    public SizeConfig getAdSize() { return sizeConfig; }

    /** The ad's size, or the default size of the format when none is known. */
    @NonNull
    public SizeConfig getSizeConfig(@NonNull AdFormat adFormat) { return sizeConfig != null ? sizeConfig : new SizeConfig(adFormat); }

    public void setSizeConfig(@Nullable SizeConfig sizeConfig) { this.sizeConfig = sizeConfig; }

    @Nullable
    public String getAdLabel() { return adLabel; }

    public void setAdLabel(@Nullable String adLabel) { this.adLabel = adLabel; }

    /** The ad's name as its mediator gave it (its label); no file says more of the two SDKs' roles. */
    @Nullable
    public String resolveAdName(@NonNull AdSdk mediatorSdk, @NonNull AdSdk adSdk) { return adLabel; }

    @Nullable
    public String getAdIdentifier() { return adIdentifier; }

    public void setAdIdentifier(@Nullable String adIdentifier) { this.adIdentifier = adIdentifier; }

    @Nullable
    public String getCreativeId() { return creativeId; }

    public void setCreativeId(@Nullable String creativeId) { this.creativeId = creativeId; }

    @NonNull
    public String getAdHtml() { return adHtml; }

    public void setAdHtml(@Nullable String adHtml) { this.adHtml = adHtml != null ? adHtml : ""; }

    @Nullable
    public String getValue(@NonNull String key) { return values.get(key); }

    public void setValue(@NonNull String key, @Nullable String value) { values.put(key, value); }

    /** Drops the ad object. */
    public void clear() { adObject.clear(); }

    public void release() {
        clear();
        sizeConfig = null;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdInfo{" + adSdk + ", " + mediatorSdk + ", " + adFormat + ", " + adUnitId + '}';
    }
}
