/*
 * Reports VUNGLE as its SDK, reads the SDK version from the VERSION_NAME field of the Vungle
 * BuildConfig class through VersionUtils, and counts as enabled only when com.vungle.ads.VungleAds
 * can be found.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;
import com.vungle.ads.BuildConfig;

public final class VungleNetwork extends AdapterVersionChecker {

    public final AdSdk adSdk = AdSdk.VUNGLE;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String readVersion() {
        return VersionUtils.INSTANCE.readField(BuildConfig.class, "VERSION_NAME");
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isClassAvailable("com.vungle.ads.VungleAds");
    }

}
