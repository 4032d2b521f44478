// Stand-in for an Amazon APS internal (a pending ad request) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package aps;

public class AdRequestHolder {
    public interface Listener {
        void onFailure(AdLoadError error);

        void onSuccess(LoadedAd ad);
    }

    public Listener listener;
    public String slotId;
    public Object adFormat;
}
