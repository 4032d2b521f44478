// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.diagnostic.AHAdAnalyzedResult.
package com.appharbr.sdk.engine.diagnostic;

public enum AHAdAnalyzedResult {
    WILL_ANALYZE_ON_DISPLAY, NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, ANALYZED_SUCCESSFULLY_ON_AD_LOAD
}
