// Stand-in for a Criteo MRAID internal (MRAID states) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package mraid;

public enum AdState {
    LOADING, DEFAULT, EXPANDED, HIDDEN
}
