// Stand-in for AppHarbr SDK's RefAdapterConfigDetails: which mediation adapters (by class name) serve one format (Gson model).
package com.appharbr.sdk.configuration.model.adapter;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;

public class RefAdapterConfigDetails {
    public AdFormat adFormat;
    public Map<String, AdSdk> adapters;

    public AdFormat getAdFormat() { return adFormat; }

    public AdSdk getAdSdkByAdapterName(String className) {
        AdSdk sdk = adapters == null || className == null ? null : adapters.get(className);
        return sdk == null ? AdSdk.NONE : sdk;
    }
}
