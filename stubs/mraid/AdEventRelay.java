// Stand-in for a Criteo MRAID internal (an ad view event relay) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package mraid;

public class AdEventRelay {
    public AdEventListener listener;
    public Object displayTarget;
}
