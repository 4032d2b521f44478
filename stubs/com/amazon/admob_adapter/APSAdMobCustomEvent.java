// Stand-in for Amazon's AdMob custom-event adapter (used as a network-extras key).
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
