/*
 * Returns the ad cast through AdObjectFactory.safeCast under the Chartboost full-screen reflection
 * id, or null when the Chartboost Ad class is absent; a null mdFormat is passed as 0.
 */
package p.haeg.adnetwork;

import com.chartboost.sdk.ads.Ad;

public final class ChartboostFullScreenHelper {
    public static final ChartboostFullScreenHelper INSTANCE = new ChartboostFullScreenHelper();

    public final Object readAd(Object ad, Integer mdFormat) {
        if (!ClassAvailability.isClassAvailable("com.chartboost.sdk.ads.Ad")) {
            return null;
        }
        return AdObjectFactory.safeCast(ReflectionId.CHARTBOOST_FULL_SCREEN_AD, Ad.class, ad,
                Integer.valueOf(mdFormat != null ? mdFormat.intValue() : 0));
    }
}
