// Stand-in for Google Mobile Ads' AdRequest: holds the network extras (e.g. npa=1).
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only network extras keyed by adapter class, unlike the SDK's request, which also carries
 * keywords and content URLs.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final Map<Class<?>, Bundle> extras;

    AdRequest(Map<Class<?>, Bundle> extras) { this.extras = extras; }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) { return extras.get(adapter); }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { extras.put(adapter, bundle); return this; }

        public AdRequest build() { return new AdRequest(new HashMap<>(extras)); }
    }
}
