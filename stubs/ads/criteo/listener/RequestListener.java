// Stand-in for a Criteo SDK internal (the CDB call listener) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo.listener;

public interface RequestListener {
    Object getLifecycleListener();
    void onSuccess(com.criteo.publisher.model.CdbRequest request, ads.criteo.request.CdbClient.Response response);
    void onError(com.criteo.publisher.model.CdbRequest request, Exception e);
}
