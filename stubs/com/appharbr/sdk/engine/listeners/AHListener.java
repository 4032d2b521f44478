// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.listeners.AHListener: the publisher's block callback.
package com.appharbr.sdk.engine.listeners;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.adformat.AdFormat;

public interface AHListener {
    void onAdBlocked(Object ad, String unitId, AdFormat adFormat, AdBlockReason[] reasons);
}
