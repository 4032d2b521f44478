/*
 * Reports the GAM adapter as enabled when the MobileAds class can be loaded, and takes its version
 * from the AdMob adapter's version name.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;

public final class GamAdapterInfo extends AdapterVersionChecker {

    public final AdSdk sdk = AdSdk.GAM;

    @Override
    public AdSdk getSdk() {
        return sdk;
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds");
    }

    @Override
    public String readVersion() {
        return AdMobSdkAdapter.Companion.getVersionName();
    }
}
