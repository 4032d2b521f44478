// Stand-in for Prebid Mobile's InterstitialVideo (the engine only looks it up by type).
package org.prebid.mobile.rendering.views.interstitial;

public class InterstitialVideo {
}
