// Stand-in for a Criteo SDK internal (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo.tracking;

public interface BidLifecycleListener {
    void onCdbCallStarted(com.criteo.publisher.model.CdbRequest request);
}
