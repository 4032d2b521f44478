// Stand-in for AppHarbr's optional Unity module com.appharbr.unity.mediation.AHUnityMediators.
package com.appharbr.unity.mediation;

public class AHUnityMediators {
    public static String getUnityVersion() { return ""; }
}
