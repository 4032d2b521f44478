/*
 * Wraps a Unity BannerView by putting bannerListener in place of the app's listener.
 * storePublisherListener saves the app's listener in unityListener, and attachInternalListener
 * then installs bannerListener on the view. bannerListener forwards load, failure, click and
 * left-application callbacks to the saved listener when there is one. On load, it first resets
 * state, builds a UnityBannerAdapter controller for the view and calls that controller's
 * onAdLoaded. destroy puts the saved listener back on the view before the base teardown.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class UnityBannerAdapter2 extends BaseAdWrapper<BannerView> {

    /**
     * Null until storePublisherListener runs, and also when the app set no listener; every forward
     * checks it first.
     */
    public BannerView.IListener unityListener = null;
    public final BannerView.IListener bannerListener = new BannerView.IListener() {

        @Override
        public void onBannerLoaded(BannerView view) {
            // Each load replaces adController with a new one, so a banner that loads again gets a
            // fresh controller.
            resetState();
            adController = new UnityBannerAdapter(new AdNetworkParams(
                    tracker,
                    createAdInfo(view, null, null),
                    view,
                    blockRegistry,
                    ahListener,
                    null,
                    bidding
            ));
            adController.onAdLoaded(view);
            if (unityListener != null) {
                unityListener.onBannerLoaded(view);
            }
        }


        @Override
        public void onBannerFailedToLoad(BannerView view, BannerErrorInfo bannerErrorInfo) {
            if (unityListener != null) {
                unityListener.onBannerFailedToLoad(view, bannerErrorInfo);
            }
        }

        @Override
        public void onBannerClick(BannerView view) {
            if (unityListener != null) {
                unityListener.onBannerClick(view);
            }
        }

        @Override
        public void onBannerLeftApplication(BannerView view) {
            if (unityListener != null) {
                unityListener.onBannerLeftApplication(view);
            }
        }

        // Shown events are not forwarded to the app's listener.
        public void onBannerShown(BannerView view) {

        }

    };

    @Override
    @Nullable
    public Object getExtraData() {
        return null;
    }

    @Override
    @NonNull
    public AdInfo2 createAdInfo(BannerView wrappedAd, String ad_id, Object ad_data) {
        // The ad_id and ad_data arguments are not used; the placement id is read from the banner
        // view.
        return new AdInfo2(
                AdSdk.UNITY,
                wrappedAd,
                AdFormat.BANNER,
                wrappedAd.getPlacementId()
        );
    }

    @Override
    public void destroy() {
        if (adRef != null && adRef.get() != null) {
            // Restores the app's listener before the base teardown, so the view is not left
            // calling bannerListener.
            adRef.get().setListener(unityListener);
        }
        super.destroy();
    }

    @Override
    public void storePublisherListener() {
        // Must run before attachInternalListener. Run afterwards, it would capture bannerListener
        // as the app's listener.
        unityListener = adRef.get().getListener();
    }

    @Override
    public void attachInternalListener() {
        if (adRef != null && adRef.get() != null) {
            adRef.get().setListener(bannerListener);
        }

    }

    public UnityBannerAdapter2(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        prepareAd();
    }
}
