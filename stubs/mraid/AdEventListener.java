// Stand-in for a Criteo MRAID internal (ad view events) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package mraid;

public interface AdEventListener {
    void notifyStart();

    void notifyDismissed();

    void prepareDisplay();

    void onClosed();
}
