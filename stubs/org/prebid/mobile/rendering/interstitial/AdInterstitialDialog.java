// Stand-in for Prebid Mobile's AdInterstitialDialog (the engine only looks it up by type).
package org.prebid.mobile.rendering.interstitial;

public class AdInterstitialDialog {
}
