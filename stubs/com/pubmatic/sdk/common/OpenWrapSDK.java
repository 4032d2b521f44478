// Stand-in for PubMatic OpenWrap's SDK settings.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {
    private static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) { applicationInfo = info; }
}
