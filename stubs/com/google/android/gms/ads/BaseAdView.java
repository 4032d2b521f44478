// Stand-in for Google Mobile Ads' BaseAdView: loadAd fills on the main looper with a test creative (a WebView showing a
// plain page), or fails with no fill when "gma_stub_fill" is false (see FullScreenAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * loadAd ignores the request, ad unit and size and posts a test fill or no fill, reporting an
 * impression right after load; pause and resume do nothing, unlike the SDK.
 */
public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    protected BaseAdView(Context context) { super(context); }

    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener listener) { adListener = listener; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize size) { adSize = size; }
    public ResponseInfo getResponseInfo() { return ResponseInfo.TEST; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) return;
            if (!FullScreenAd.fills(getContext())) {
                adListener.onAdFailedToLoad(FullScreenAd.noFill());
                return;
            }
            WebView creative = new WebView(getContext());
            creative.loadDataWithBaseURL("https://googleads.g.doubleclick.net/", "<html><body>Test ad</body></html>",
                    "text/html", "UTF-8", null);
            removeAllViews();
            addView(creative);
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }

    public void pause() {}
    public void resume() {}
    public void destroy() { destroyed = true; }
}
