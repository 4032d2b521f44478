// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.listeners.AHIncident.
package com.appharbr.sdk.engine.listeners;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

public interface AHIncident extends AHListener {
    void onAdIncident(Object ad, String unitId, AdSdk playerType, String playerVersion, AdFormat adFormat,
                      AdBlockReason[] blockReasons, AdBlockReason[] reportReasons);
}
