// One impression as the SDK reports it: the ad's network, format, unit, creative and the content taken from its WebView.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The fields split in two: identity (network, format, unit, unit name, placement, mediation id,
 * creative, details), which the copy constructors carry over, and collected content (tag, html,
 * url, content url, location tag, payload, entries), which clearState empties; payload, callback
 * and originalJson are transient, so Java serialization leaves them out.
 */
public class BlockInfo {
    private final boolean internal;
    @NonNull
    private String impressionId = UUID.randomUUID().toString();
    @Nullable
    private AdSdk adSdk;
    @Nullable
    private AdFormat adFormat;
    @Nullable
    private String adUnitId;
    @Nullable
    private String adUnitName;
    @Nullable
    private String networkPlacement;
    @Nullable
    private String mediationId;
    @Nullable
    private String creativeId;
    @Nullable
    private String adDetails;
    @Nullable
    private String tag;
    @Nullable
    private String html;
    @Nullable
    private String url;
    @Nullable
    private String contentUrl;
    @Nullable
    private String locationTag;
    @Nullable
    private transient Object payload;
    @Nullable
    private transient Object callback;
    /**
     * getEntries hands out this list itself, not a copy, so a caller that changes it changes the
     * impression.
     */
    private final List<String> entries = new ArrayList<>();
    /** The ad's own JSON (as a VAST response's), which enrichers may rewrite in place. */
    @Nullable
    private transient JSONObject originalJson;

    /** An SDK-internal request (config, stats) rather than an ad's impression. */
    public BlockInfo(boolean internal) {
        // Apart from this flag, the object starts with every field null except the fresh
        // impression id and the empty entries list.
        this.internal = internal;
    }

    public BlockInfo(@Nullable String adUnitId, @Nullable Object details) {
        this(false);
        this.adUnitId = adUnitId;
        // The type of details picks the field it fills: an AdSdk goes to adSdk, any other non-null
        // object is kept as its string in adDetails, and null fills neither. For example, details
        // 42 gives adDetails "42" and a null adSdk.
        if (details instanceof AdSdk) adSdk = (AdSdk) details;
        else if (details != null) adDetails = String.valueOf(details);
    }

    /** A copy of another impression's identity (network, format, unit, creative), without its content. */
    public BlockInfo(@NonNull BlockInfo other) {
        // Reusing the source's impression id makes the copy report as the same impression; the
        // two-argument form takes another id to make it a separate one.
        this(other, other.impressionId);
    }

    public BlockInfo(@NonNull BlockInfo other, @NonNull String impressionId) {
        // Chaining here first gives the copy a UUID and an empty entries list; the given id then
        // replaces that UUID, and none of the source's collected content or callback is copied.
        this(other.internal);
        this.impressionId = impressionId;
        adSdk = other.adSdk;
        adFormat = other.adFormat;
        adUnitId = other.adUnitId;
        adUnitName = other.adUnitName;
        networkPlacement = other.networkPlacement;
        mediationId = other.mediationId;
        creativeId = other.creativeId;
        adDetails = other.adDetails;
    }

    public boolean isInternal() { return internal; }

    @NonNull
    public String getImpressionId() { return impressionId; }

    @Nullable
    public AdSdk getAdSdk() { return adSdk; }

    public void setAdSdk(@Nullable AdSdk adSdk) { this.adSdk = adSdk; }

    @Nullable
    public AdFormat getAdFormat() { return adFormat; }

    public void setAdFormat(@Nullable AdFormat adFormat) { this.adFormat = adFormat; }

    /**
     * Writes the same field as setAdFormat.
     */
    public void setFormatName(@Nullable AdFormat adFormat) { this.adFormat = adFormat; }

    @Nullable
    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(@Nullable String adUnitId) { this.adUnitId = adUnitId; }

    @Nullable
    public String getAdUnitName() { return adUnitName; }

    public void setAdUnitName(@Nullable String adUnitName) { this.adUnitName = adUnitName; }

    @Nullable
    public String getNetworkPlacement() { return networkPlacement; }

    public void setNetworkPlacement(@Nullable String networkPlacement) { this.networkPlacement = networkPlacement; }

    @Nullable
    public String getMediationId() { return mediationId; }

    /**
     * A non-null id of any type is stored as its string, so a Long 123 becomes "123"; null clears
     * the field.
     */
    public void setMediationId(@Nullable Object mediationId) { this.mediationId = mediationId != null ? String.valueOf(mediationId) : null; }

    @Nullable
    public String getCreativeId() { return creativeId; }

    public void setCreativeId(@Nullable String creativeId) { this.creativeId = creativeId; }

    @Nullable
    public String getAdDetails() { return adDetails; }

    public void setAdDetails(@Nullable String adDetails) { this.adDetails = adDetails; }

    @Nullable
    public String getTag() { return tag; }

    public void setTag(@Nullable String tag) { this.tag = tag; }

    @Nullable
    public String getHtml() { return html; }

    public void setHtml(@Nullable String html) { this.html = html; }

    @Nullable
    public String getUrl() { return url; }

    public void setUrl(@Nullable String url) { this.url = url; }

    @Nullable
    public String getContentUrl() { return contentUrl; }

    public void setContentUrl(@Nullable String contentUrl) { this.contentUrl = contentUrl; }

    @Nullable
    public String getLocationTag() { return locationTag; }

    public void setLocationTag(@Nullable String locationTag) { this.locationTag = locationTag; }

    @Nullable
    public Object getPayload() { return payload; }

    public void setPayload(@Nullable Object payload) { this.payload = payload; }

    @Nullable
    public Object getCallback() { return callback; }

    public void setCallback(@Nullable Object callback) { this.callback = callback; }

    public void addEntry(@Nullable Object entry) {
        // A null argument adds nothing; any other value is stored as String.valueOf of it.
        if (entry != null) entries.add(String.valueOf(entry));
    }

    @NonNull
    public List<String> getEntries() { return entries; }

    @Nullable
    public JSONObject getOriginalJson() { return originalJson; }

    public void setOriginalJson(@Nullable JSONObject originalJson) { this.originalJson = originalJson; }

    /** Drops the collected content so the next impression of the same ad starts clean. */
    public void clearState() {
        tag = null;
        html = null;
        url = null;
        contentUrl = null;
        locationTag = null;
        payload = null;
        entries.clear();
        // callback, originalJson and every identity field are left as they were, so the same ad
        // can report its next impression under the new id.
        impressionId = UUID.randomUUID().toString();
    }
}
