/*
 * Reports the XMediator SDK with a fixed version string. It counts as enabled only when the
 * XMediator core BuildConfig class is on the classpath.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;

public final class XMediatorAdapter extends AdapterVersionChecker {
    public final AdSdk sdk = AdSdk.XMEDIATOR;

    @Override
    public AdSdk getSdk() {
        return sdk;
    }

    @Override
    public String readVersion() {
        return "1.3.0";
    }

    @Override
    public boolean isEnabled() {
        return ClassAvailability.isClassAvailable("com.etermax.xmediator.core.BuildConfig");
    }
}
