/*
 * Runnable that, when run, calls one of two static GamInterstitialHandler callbacks for the stored
 * interstitial ad, chosen by index.
 */
package p.haeg.adnetwork;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public final class GamInterstitialRunnable implements Runnable {
    public final int index;
    public final GamInterstitialHandler eb;
    public final AdManagerInterstitialAd ad;

    public GamInterstitialRunnable(GamInterstitialHandler object, AdManagerInterstitialAd ad, int i) {
        this.index = i;
        this.eb = object;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Index 0 selects the loaded path; every other value, not just 1, goes to the failed path.
        switch (this.index) {
            case 0:
                GamInterstitialHandler.handleLoaded(this.eb, this.ad);
                break;
            default:
                GamInterstitialHandler.handleFailed(this.eb, this.ad);
                break;
        }
    }
}
