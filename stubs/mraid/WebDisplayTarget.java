// Stand-in for a Criteo MRAID internal (a display target web view) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package mraid;

public class WebDisplayTarget {
    public boolean isReady;
}
