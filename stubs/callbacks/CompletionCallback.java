// Stand-in for a Volley internal (a delivery callback) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package callbacks;

public interface CompletionCallback extends Runnable {
}
