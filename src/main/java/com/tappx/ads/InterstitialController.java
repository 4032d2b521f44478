/*
 * Runs an activity that shows a full-screen interstitial. onCreate reads a request code and a
 * parceled InterstitialData from the launching Intent, sets the window background, fullscreen flag
 * and orientation, and then wraps the ad display in a CloseableLayout that becomes the content
 * view. The same request code is used to find both the event listener in ListenerRegistry and a
 * preloaded display in AdDisplayCache. The activity must call onCreate first, then onPause,
 * onDismiss, isCloseable and destroy as those events happen. The static accessors give other
 * classes access to the activity, display, listener, close-button switch and finish-on-close flag.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public final class InterstitialController {

    private AdDisplay adView;

    private final Activity activity;

    private final SdkConfig config;

    
    /**
     * Found by request code in onCreate and possibly null. destroy sets it to null after sending
     * onDestroyed.
     */
    private  InterstitialEvents.Listener adListener;
    /**
     * Parceled ad description taken from the Intent. onCreate finishes the activity when it is
     * missing, so the later build steps read it without a null check.
     */
    private InterstitialData adData;

    /** View to handle the close button */
    private CloseableLayout closeView;

    /** Handling of cacheable ad loads */
    private final AdDisplayCache manager;
    /**
     * Key used with both ListenerRegistry and AdDisplayCache to find this ad's listener and
     * preloaded display. It is -1 when the Intent carries no value.
     */
    private int requestCode;

    /**
     * Listener for the ad display
     */
    private AdDisplay.Listener adViewListener = new DisplayListener(this);

    /**
     * When true, onDismiss finishes the activity; only setFinishOnClose changes it.
     */
    private boolean finishOnClose = false;

    public InterstitialController(Activity activity) {
        // Gets the config from the activity's SDK components and uses the shared display cache.
        this(activity, SdkComponents.get(activity).getConfig(), AdDisplayCache.getInstance());
    }

    public InterstitialController(Activity activity, SdkConfig config, AdDisplayCache manager) {
        this.activity = activity;
        this.config = config;
        this.manager = manager;
    }

    /**
     * Static accessors for collaborating classes
     */

    public static Activity getActivity(InterstitialController controller) {
        return controller.activity;
    }

    public static boolean isFinishOnClose(InterstitialController controller) {
        return controller.finishOnClose;
    }

    public static AdDisplay getAdView(InterstitialController controller) {
        return controller.adView;
    }

    public static InterstitialEvents.Listener getAdListener(InterstitialController controller) {
        return controller.adListener;
    }

    public static void disableCloseButton(InterstitialController controller) {
        controller.disableClose();
    }

    public static void enableCloseButton(InterstitialController controller) {
        controller.enableClose();
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setFinishOnClose(InterstitialController controller, boolean finishOnClose) {
        controller.finishOnClose = finishOnClose;
        return finishOnClose;
    }

    /**
     * Lifecycle ---------------------------------------------------------------------------------
     */

    public void onCreate(Bundle savedInstanceState) {
        Intent intent = activity.getIntent();

        requestCode = intent.getIntExtra(
                "aavc_otZMuRlffpTHI9DsaLyI", -1
        );

        // onCreated is sent before the bundle is checked, so the listener hears it even if the
        // activity then finishes because data is missing.
        adListener = ListenerRegistry.get(requestCode);
        if (adListener != null) {
            adListener.onCreated();
        }

        Bundle bundle = intent.getBundleExtra("aavc_ErxnKj29FTEftqiKIRwb");

        // With no bundle the activity is finished and the method returns early, so no content
        // view is set.
        if (bundle == null) {
            activity.finish();
            return;
        }
        adData = bundle.getParcelable("aavc_fagZVUC6pOQOxaw-VwpVy2");

        if (adData == null) {
            activity.finish();
            return;
        }

        applyBackground();

        // Both window changes come before setContentView, because Android throws if
        // requestWindowFeature is called after content has been added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Skipped when the orientation is null or ANY, which leaves the activity's current
        // orientation in place.
        applyOrientation(adData.getOrientation());

        View adView = buildContentView();
        activity.setContentView(adView);
    }

    public void onDismiss() {
        closeView.resume();

        if (adView != null) {
            adView.resume();
        }

        if (finishOnClose) {
            activity.finish();
        }
    }

    public void destroy() {
        // Destroys the display and empties the layout before telling the listener. The listener is
        // then dropped, so a second call sends no further onDestroyed.
        if (adView != null) {
            adView.destroy();
        }

        if (closeView != null) {
            closeView.removeAllViews();
        }

        if (adListener != null) {
            adListener.onDestroyed();
        }

        adListener = null;
    }

    public void onPause() {
        if (closeView != null) {
            closeView.pause();
        }

        if (adView != null) {
            // Tells the display whether this pause ends the activity.
            adView.pause(activity.isFinishing());
        }
    }

    public boolean isCloseable() {
        // Back-press handling is left to the close layout, and its answer is returned to the
        // caller.
        return closeView.handleBackPressed();
    }

    /**
     * @return Layout parameters that center the ad with its configured width and height
     */
    private RelativeLayout.LayoutParams buildLayoutParams() {
        // Calculate width and height of AdView
        Display display = activity.getWindowManager().getDefaultDisplay();

        // Each side is converted from dp to pixels. It becomes MATCH_PARENT when it is unset (0 or
        // less) or larger than the screen. Example: on a screen 1080 px wide, a converted width of
        // 960 px is kept, while 1200 px becomes MATCH_PARENT.
        int width = adData.getWidth();
        int screenWidth = display.getWidth();
        if (width > 0) {
            width = ScreenUtil.dpToPx(width, activity);
            if (width > screenWidth) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int height = adData.getHeight();
        int screenHeight = display.getHeight();
        if (height > 0) {
            height = ScreenUtil.dpToPx(height, activity);
            if (height > screenHeight) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( width, height);
        // Centering keeps an ad smaller than the screen in the middle.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        return layoutParams;
    }

    private View buildContentView() {
        // createAdView also sets the adView field, which attachDisplay receives at the end of this
        // method.
        View adContainerView = createAdView();

        // Creation of the view that processes the close button
        closeView = new CloseableLayout(activity);
        closeView.setListener(new CloseListener(this));

        // We assign layout to ad container
        RelativeLayout.LayoutParams layoutParams = buildLayoutParams();
        // The same layout params are set on the view and also passed to addContent.
        adContainerView.setLayoutParams(layoutParams);

        // We hang the ad container on the close container
        closeView.addContent(adContainerView, layoutParams);

        // We assign how the close button will be displayed
        InterstitialData interstitialAdData = adData;
        CloseSettings settings =
                interstitialAdData != null
                        ? interstitialAdData.getCloseSettings()
                        : null;
        closeView.setCloseSettings(settings);

        // The entry animation runs on the whole close layout, so the ad and everything the layout
        // adds around it animate together.
        startAnimation(closeView, adData.getAnimation());

        closeView.attachDisplay(adView);

        return closeView;
    }

    private View createAdView() {
        // With no ad unit id in the Intent, the activity is finished and an empty placeholder view
        // is returned, so buildContentView can still complete.
        String adUnitId = IntentReader.getAdUnitId(activity.getIntent());

        if (adUnitId == null) {
            activity.finish();
            return new View(activity);
        }

        adView = createAdViewFor(adUnitId);
        adView.setListener(adViewListener);

        AdDisplay.Options settings = new AdDisplay.Options().viewOption(adData.getViewOption());

        // The view that load returns is the one placed in the close layout.
        return adView.load(AdType.INTERSTITIAL, adUnitId, settings);
    }

    private void applyOrientation(ComponentManager orientation) {
        if (orientation != null && orientation != ComponentManager.ANY) {
            ScreenUtil.lockOrientation(activity, orientation);
        }
    }

    private void startAnimation(View view, AnimationType header) {

        // When createAnimation returns null for the type, no animation runs.
        Animation animation = NotificationToggleCoroutine.createAnimation(header);

        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    private void applyBackground() {
        // Uses the overlay color when the ad data asks for it, and black otherwise.
        int color = adData.usesOverlayColor() ? Defaults.overlayColor : Color.BLACK;

        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    private void disableClose() {
        closeView.setCloseEnabled(false);
    }

    private void enableClose() {
        closeView.setCloseEnabled(true);
    }

    private AdDisplay createAdViewFor(String adUnitId) {
        // A display preloaded under the same request code is taken from the cache. If there is
        // none, a new display is created and loaded here.
        AdDisplayCache.Entry request = manager.take(requestCode);

        if (request == null) {
            AdDisplay adView = AdDisplayFactory.create(activity, adUnitId);
            AdDisplay.Options settings = new AdDisplay.Options().viewOption(adData.getViewOption());

            adView.load( AdType.INTERSTITIAL, adUnitId, settings);

            return adView;
        }

        return request.getDisplay();
    }
}
