// Stand-in for the AdmobCustomEventBanner AdMob custom-event adapter (used as a network-extras key).
package com.reklamup.ads.admob;

public class AdmobCustomEventBanner {
}
