// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.InitializationFailureReason.
package com.appharbr.sdk.engine;

public enum InitializationFailureReason { MISSING_API_KEY, SDK_DISABLED, NO_INTERNET_PERMISSION }
