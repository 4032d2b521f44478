// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public interface SearchViewHelper {
    default Events getEvents() { return new Events(); }
    default ViewTracker getTracker() { return null; }
    default <T> T setFinished(Object... args) { return null; }
    public interface Callback {
        void onReady(SearchViewHelper controller);
        void onFailed(LoadError error);
        void onComplete();
        void onStart();
        void onStop();
    }
    public static class Events {
        public <T> T getStartEvent() { return null; }
        public <T> T getStopEvent() { return null; }
    }
}
