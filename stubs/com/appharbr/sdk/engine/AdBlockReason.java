// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.AdBlockReason: why an ad was blocked or reported.
package com.appharbr.sdk.engine;

public enum AdBlockReason {
    UNKNOWN, MALICIOUS_AD, INAPPROPRIATE_CONTENT, AUTO_REDIRECT, HEAVY_AD, BLOCKED_BY_PUBLISHER,
    APP_EXPERIENCE_FORCE_CLOSE_AD, APP_EXPERIENCE_VIDEO_MUTED
}
