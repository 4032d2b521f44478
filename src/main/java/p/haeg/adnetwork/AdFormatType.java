/*
 * Names ad formats, each tagged with a fixed numeric id; the ids do not follow declaration order,
 * for example NATIVE_CUSTOM_TEMPLATE_AD_WITH_VIDEO has id 7 while NATIVE_AD has 4.
 */
package p.haeg.adnetwork;

public enum AdFormatType {

    UNIFIED_NATIVE_AD(1),
    UNIFIED_NATIVE_AD_WITH_VIDEO(2),
    NATIVE_CUSTOM_TEMPLATE_AD(3),
    NATIVE_CUSTOM_TEMPLATE_AD_WITH_VIDEO(7),
    NATIVE_AD(4),
    NATIVE_BANNER_AD(5),
    INTERSTITIAL_AD_JSON(6),
    REWARDED_AD_HTML(8),
    REWARDED_AD_MRAID(9),
    REWARDED_AD_VAST(10),
    REWARDED_AD_JSON(11),
    INTERSTITIAL_VAST(12),
    NATIVE_VAST(13),
    REWARDED_INTERSTITIAL_AD_HTML(14),
    INTERSTITIAL_AD_JSON_2(15),
    REWARDED_AD_JSON_2(16);

    /**
     * Look constants up by id, not ordinal(): NATIVE_CUSTOM_TEMPLATE_AD_WITH_VIDEO has ordinal 3
     * but id 7.
     */
    public final int id;

    AdFormatType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static AdFormatType[] allValues() {
        return AdFormatType.values();
    }
}
