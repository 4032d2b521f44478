// Stand-in for Volley's Request (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package network;

public class NetworkRequest<T> {
    public void markDelivered() {
    }

    public void addMarker(String tag) {
    }
}
