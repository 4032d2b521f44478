// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.listeners.AHAnalyze.
package com.appharbr.sdk.engine.listeners;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.diagnostic.AHAdAnalyzedResult;

public interface AHAnalyze extends AHListener {
    void onAdAnalyzed(Object ad, AdSdk adSdk, AdFormat adFormat, String version, AHAdAnalyzedResult result);
}
