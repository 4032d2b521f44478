// Stand-in for Amazon Publisher Services' AdRegistration: keeps the settings and slot groups.
package com.amazon.device.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class AdRegistration {
    private static Context context;
    private static String appKey;
    private static DTBAdNetworkInfo networkInfo;
    private static final List<SlotGroup> slotGroups = new ArrayList<>();

    /**
     * Empty here, unlike the APS SDK, which applies these logging, test and geolocation settings.
     */
    public static void enableLogging(boolean enable) {}
    public static void enableTesting(boolean enable) {}
    public static void useGeoLocation(boolean enable) {}

    public static AdRegistration getInstance(String key, Context ctx) {
        appKey = key;
        context = ctx.getApplicationContext();
        return new AdRegistration();
    }

    public static Context getContext() { return context; }
    public static String getVersion() { return "aps-android-0.0.0"; }
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) { networkInfo = info; }
    public static void addSlotGroup(SlotGroup group) { slotGroups.add(group); }
}
