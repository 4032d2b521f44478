/*
 * Wraps another SearchViewHelper.Callback so that the helper's own bookkeeping runs before the
 * wrapped callback sees each event. Ready and failed both mark the helper finished first. Start
 * and stop first send the helper's start or stop event to its tracker. Complete is passed straight
 * through.
 */
package com.tappx.ads;

public final class CompositeCallback implements SearchViewHelper.Callback {
    public CompositeCallback(SearchViewHelper adapter, SearchViewHelper.Callback cb) {
        player = adapter;
        delegate = cb;
    }

    @Override
    public void onReady(SearchViewHelper controller) {
        player.setFinished(true);
        delegate.onReady(controller);
    }

    @Override
    public void onFailed(LoadError error) {
        player.setFinished(true);
        delegate.onFailed(error);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }

    @Override
    public void onStart() {
        player.getTracker().track(player.getEvents().getStartEvent());
        delegate.onStart();
    }

    @Override
    public void onStop() {
        player.getTracker().track(player.getEvents().getStopEvent());
        delegate.onStop();
    }

    public final SearchViewHelper player;
    public final SearchViewHelper.Callback delegate;
}
