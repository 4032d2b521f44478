// Stand-in for a Volley internal (a cancellable request) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package network;

public interface Cancellable {
    void cancel();
}
