/*
 * Names Amazon APS as its AdSdk and reads the version from AdRegistration.getVersion(), with
 * "0.0.0" as the fallback. It counts as enabled only when the com.amazon.aps.ads.Aps class is
 * present.
 */
package p.haeg.adnetwork;

import com.amazon.device.ads.AdRegistration;
import com.appharbr.sdk.engine.AdSdk;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class AmazonApsAdapter extends AdapterVersionChecker {

    public final AdSdk sdk = AdSdk.AMAZON;

    public final String versionPrefix = "aps-android-";

    @Override
    public AdSdk getSdk() {
        return sdk;
    }

    @Override
    public String readVersion() {
        try {
            HashMap cache = g3.a_2.a;
            String ApsVersion = AdRegistration.getVersion();
            if (ApsVersion != null) {
                // For example, "aps-android-9.8.5-beta" loses the prefix, is split on "-", and
                // yields "9.8.5". A version without the prefix is returned unchanged.
                if (StringsKt.startsWith(ApsVersion, versionPrefix, false)) {
                    ApsVersion = (String) StringsKt.split(StringsKt.removePrefix(ApsVersion, versionPrefix), new String[]{"-"}, false, 0).get(0);
                    return ApsVersion != null ? ApsVersion : "0.0.0";
                } else {
                    return ApsVersion;
                }
            }
        } catch (Exception ignore) {
        }
        // A null version, or any exception thrown above, ends here.
        return "0.0.0";
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isClassPresent("com.amazon.aps.ads.Aps");
    }
}
