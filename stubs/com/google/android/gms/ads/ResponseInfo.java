// Stand-in for Google Mobile Ads' ResponseInfo: every stand-in ad is served by the AdMob adapter.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    public static final ResponseInfo TEST = new ResponseInfo();

    public String getResponseId() { return "test"; }
    public String getMediationAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }
    public List<AdapterResponseInfo> getAdapterResponses() { return Collections.singletonList(new AdapterResponseInfo()); }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return getAdapterResponses().get(0); }
}
