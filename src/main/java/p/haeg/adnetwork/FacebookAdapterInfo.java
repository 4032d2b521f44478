/*
 * Reports the Facebook ads SDK as this adapter's network and reads its version from
 * BuildConfig.VERSION_NAME; the adapter is enabled only when that BuildConfig class is on the
 * classpath.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;
import com.facebook.ads.BuildConfig;

public final class FacebookAdapterInfo extends AdapterVersionChecker {

    public final AdSdk facebookSdk =  AdSdk.FACEBOOK;


    @Override
    public String readVersion() {
        return VersionUtils.INSTANCE.readStaticField(BuildConfig.class, "VERSION_NAME");
    }

    @Override
    public AdSdk getSdk() {
        return facebookSdk;
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isAvailable("com.facebook.ads.BuildConfig");
    }
}
