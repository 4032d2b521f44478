/*
 * Passes AdLoader events on to an AdViewController: each callback looks up the controller's
 * current listener and, if one is set, calls the matching method on it. The listener is read again
 * for every event, so replacing or clearing it on the controller affects the next event. Events
 * that arrive while it is null are dropped.
 */
package com.tappx.ads;

import android.view.View;

/**
 * Forwards AdLoader.Listener events to the listener of an AdViewController
 */
public final class AdViewListenerAdapter implements AdLoader.Listener {
    public AdViewListenerAdapter(AdViewController adapter) {
        listener = adapter;
    }

    @Override
    public void onAdShown() {
        if (AdViewController.getListener(listener) != null) {
            AdViewController.getListener(listener).onAdShown();
        }
    }

    @Override
    public void onAdLoaded() {
        if (AdViewController.getListener(listener) != null) {
            AdViewController.getListener(listener).onAdLoaded();
        }
    }

    @Override
    public void onAdClosed() {
        if (AdViewController.getListener(listener) != null) {
            AdViewController.getListener(listener).onAdClosed();
        }
    }

    @Override
    public void onAdClicked(View view) {
        // Clicks and failures are logged before they are forwarded, even when no listener is set.
        AdLog.info("v5lNHAiXCIZ1hAylTNDUIT+qLa9pGoGxoSFqUJi0Wwg");

        if (AdViewController.getListener(listener) != null) {
            AdViewController.getListener(listener).onAdClicked(view);
        }
    }

    @Override
    public void onAdFailed() {
        AdLog.info("ZJVkXnYZGc0zgB3S4AsbuD81KHR8Nkg8UponZZuzRBk");

        if (AdViewController.getListener(listener) != null) {
            AdViewController.getListener(listener).onAdFailed();
        }
    }

    public final AdViewController listener;
}
