// Stand-in for an AppLovin SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.applovin.impl;

public class ie_2 {
}
