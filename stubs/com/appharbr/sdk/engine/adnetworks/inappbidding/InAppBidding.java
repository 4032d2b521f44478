// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding.
package com.appharbr.sdk.engine.adnetworks.inappbidding;

import com.appharbr.sdk.engine.adformat.AdFormat;

public interface InAppBidding {
    Object getPrebidObject(AdFormat adFormat, String adUnitId);

    Object getAmazonObject(AdFormat adFormat, String adUnitId);

    Object getNimbusObject(AdFormat adFormat, String adUnitId);
}
