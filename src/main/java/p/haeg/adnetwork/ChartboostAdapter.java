/*
 * Reports the Chartboost SDK, reading its version live from the SDK and counting it as enabled
 * only when the Chartboost class can be found at runtime.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;
import com.chartboost.sdk.Chartboost;

public final class ChartboostAdapter extends AdapterVersionChecker {
    public final AdSdk adSdk = AdSdk.CHARTBOOST;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String readVersion() {
        // Calls into the Chartboost SDK directly, so the SDK must be on the classpath; isEnabled
        // checks that.
        return Chartboost.getSDKVersion();
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isClassAvailable("com.chartboost.sdk.Chartboost");
    }
}
