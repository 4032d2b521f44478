// Stand-in for the Chartboost SDK's Chartboost entry class (its version only).
package com.chartboost.sdk;

public final class Chartboost {
    public static String getSDKVersion() { return "0"; }
}
