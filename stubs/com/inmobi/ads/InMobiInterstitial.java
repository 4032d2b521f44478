// Stand-in for the InMobi SDK's InMobiInterstitial (an interstitial of one placement; no ad content here).
package com.inmobi.ads;

public class InMobiInterstitial {
}
