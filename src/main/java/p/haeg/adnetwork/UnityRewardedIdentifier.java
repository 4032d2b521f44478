/*
 * Reads the campaign id and the tag of a Unity rewarded ad by reflection, using key paths, depths
 * and regexes from the Unity rewarded config. extract asks the loader for the raw cid, which
 * arrives through setCid, and then parses it with the cid regex into parsedCid; getData returns
 * the raw cid. Both values stay cached until clear resets them, and fetchTag caches its tag in the
 * same way.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnityRewardedIdentifier extends AdDataExtractor2<Object> {

    /**
     * The config every extraction reads; it is replaced by loadAdapter at construction and on
     * reloadConfig.
     */
    public RewardedConfig adapter;
    public final AdSdk adSdk;
    /**
     * Cached tag: fetchTag returns it while it is non-empty, and clear does not reset it.
     */
    public String tag = null;
    public String cid = null;
    /**
     * Derived from cid by extractCid; it stays null until a non-null cid matches the regex.
     */
    public String parsedCid;

    public UnityRewardedIdentifier(AdSdk adSdk) {
        this.adSdk = adSdk;
        loadAdapter();
    }

    public static void setCidOf(UnityRewardedIdentifier identifier, PrebidResult prebidResult) {
        identifier.setCid(prebidResult);
    }

    public static void requestCidsOf(UnityRewardedIdentifier identifier, Set cids) {
        identifier.requestCids(cids);
    }

    public void clear() {
        cid = null;
        parsedCid = null;
    }

    /**
     * Load ad identifiers from the provided targets if they are not already loaded
     */
    @Override
    public void extract(@NonNull WeakReference<Object> target) {
        // The loader reports its result to setCidOf. While cid is still null,
        // parsedCid stays null and is computed again on a later call.
        if (cid == null) {
            // The payload is read along the data path's key.
            DataExtractor.extract(
                    ReflectionId.UNITY_REWARDED_CID,
                    target.get(),
                    adapter.getDataConfig().getKey(),
                    adapter.getDataConfig().getActualMd(adSdk, AdFormat.REWARDED),
                    result -> setCidOf(this, result)
            );
        }
        if (parsedCid == null) {
            parsedCid = extractCid(cid);
        }
    }

    public String getParsedCid() {
        return parsedCid;
    }

    public String fetchTag(Object ad) {
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        PrebidResult<Object> tagResult = DataExtractor.extract(
                ReflectionId.UNITY_REWARDED_TAG,
                ad,
                adapter.getTagConfig().getKey(),
                adapter.getTagConfig().getActualMd(adSdk, AdFormat.REWARDED)
        );
        // A null result leaves tag unset, so a later call tries again.
        if (tagResult == null) {
            return null;
        }
        // Only the first regex match is removed from the value's string form. A null value becomes
        // the string "null" before the replacement.
        tag = String.valueOf(tagResult.getValue()).replaceFirst(adapter.getTagConfig().getReg(), "");
        return tag;
    }

    private void requestCids(Set<String> cids) {
            // Each result from extractAll goes through requestCidsOf back into this method, so
            // every result starts another extraction with the same cid config.
            DataExtractor.extractAll(
                    ReflectionId.UNITY_REWARDED_CID,
                    cids,
                    adapter.getCidConfig().getKey(),
                    adapter.getCidConfig().getActualMd(adSdk, AdFormat.REWARDED),
                    result -> requestCidsOf(this, result)
            );
    }

    private void setCid(PrebidResult<?> prebidResult) {
        // A missing result or value sets cid to null instead of keeping the old one.
        cid = prebidResult != null && prebidResult.getValue() != null ? prebidResult.getValue().toString() : null;
    }

    @Nullable
    public final String extractCid(@Nullable String cidCandidate) {
        if (cidCandidate == null) {
            return null;
        }
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(adapter.getCidConfig().getReg());
        Matcher m = p.matcher(cidCandidate);
        if (m.find() && m.group(0) != null) {
            // Returns the text between the first and second "=" of the whole match: "cid=abc"
            // gives "abc" and "cid=a=b" gives "a". A match with no "=" has no index 1.
            return m.group(0).split("=")[1];
        }
        // Without a match, the result is null.
        return null;
    }

    @Override
    public Object getData() {
        return cid;
    }

    public void reloadConfig() {
        loadAdapter();
    }

    public final void loadAdapter() {
        adapter = (RewardedConfig) AdConfigManager.getInstance().getAdapterInstance(AdSdk.UNITY, AdFormat.REWARDED);
    }

}
