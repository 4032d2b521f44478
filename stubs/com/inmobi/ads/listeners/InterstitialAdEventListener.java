// Stand-in for the InMobi SDK's InterstitialAdEventListener (the publisher's listener of an InMobiInterstitial).
package com.inmobi.ads.listeners;

public abstract class InterstitialAdEventListener {
}
