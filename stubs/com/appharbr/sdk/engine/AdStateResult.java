// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.AdStateResult.
package com.appharbr.sdk.engine;

public enum AdStateResult { UNKNOWN, VERIFIED, BLOCKED }
