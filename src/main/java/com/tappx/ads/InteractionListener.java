/*
 * Tracks one ad request for an AdRequestController. It reports events to the controller's listener
 * only while this instance is the controller's current loading listener or active listener. Each
 * callback compares this instance by identity with the controller's stored listener, so results
 * from a request that has been replaced are ignored. When the view is ready, the listener moves
 * itself from the loading slot to the active slot. From then on, show, click and finish events are
 * forwarded together with the request's ad unit.
 */
package com.tappx.ads;

import android.view.View;

import java.lang.ref.WeakReference;

public final class InteractionListener implements PhotoDetailViewModel.Listener {
    public InteractionListener(AdRequestController controller, PhotoDetailViewModel ad) {
        owner = controller;
        adRequest = ad;
    }

    @Override
    public void onFailed(LoadError error) {
        // A failure from a request that has since been replaced must not fail the current load.
        if (this != AdRequestController.getLoadingListener(owner)) {
            return;
        }

        owner.onLoadFailed();
    }

    @Override
    public void onViewReady(View view) {
        if (this != AdRequestController.getLoadingListener(owner)) {
            return;
        }

        // The steps run in this order: first the load timeout is cancelled, then both loading
        // slots are emptied, and only then is the previous active ad cleared and replaced by this
        // one.
        owner.cancelLoadTimeout();

        AdRequestController.setLoadingRequest(owner, (PhotoDetailViewModel) null);
        AdRequestController.setLoadingListener(owner, (InteractionListener) null);

        owner.clearActive();

        // The view is held through a weak reference, so this listener alone does not stop it from
        // being garbage collected.
        viewRef = new WeakReference<>(view);

        AdRequestController.setActiveListener(owner, this);
        AdRequestController.setActiveRequest(owner, adRequest);
        AdRequestController.getListener(owner).onLoaded(adRequest.getAdUnit(), view);
    }

    @Override
    public void onShown() {
        // Events from an ad that is no longer the active one are ignored.
        if (this != AdRequestController.getActiveListener(owner)) {
            return;
        }

        AdRequestController.getListener(owner).onShown(adRequest.getAdUnit());
    }

    @Override
    public void onClick() {
        if (this != AdRequestController.getActiveListener(owner)) {
            return;
        }

        AdRequestController.getListener(owner).onClicked(adRequest.getAdUnit());
    }

    @Override
    public void onFinished() {
        if (this != AdRequestController.getActiveListener(owner)) {
            return;
        }

        AdRequestController.getListener(owner).onFinished(adRequest.getAdUnit());
    }

    @Override
    public void onReset() {
        AdRequestController.getActiveListener(owner);
    }

    public final AdRequestController owner;
    public final PhotoDetailViewModel adRequest;
    public WeakReference<View> viewRef;
}
