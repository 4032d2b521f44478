// Stand-in for a Criteo internal (a load status) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package status;

public enum LoadStatus {
    LOADING, LOADED, FAILED
}
