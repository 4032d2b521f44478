// Stand-in for ironSource's IronSourceUtils (the SDK version only).
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() { return "0"; }
}
