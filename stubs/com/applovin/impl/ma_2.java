// Stand-in for an AppLovin SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.applovin.impl;

public class ma_2 {
    public static void b(ma_2 self, String name, la_2 state, Object data, org.json.JSONObject json) {}
}
