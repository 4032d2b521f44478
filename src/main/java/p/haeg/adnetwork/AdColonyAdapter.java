/*
 * Reports the AdColony SDK with the fixed version string 4.8.0, and counts it as enabled only when
 * the class com.adcolony.sdk.AdColony can be found at runtime.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;

public final class AdColonyAdapter extends AdapterVersionChecker {

    public final AdSdk adSdk = AdSdk.ADCOLONY;

    @Override
    public AdSdk getSdk() {
        return adSdk;
    }

    @Override
    public String readVersion() {
        return "4.8.0";
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isClassAvailable("com.adcolony.sdk.AdColony");
    }
}
