// Stand-in for an Amazon APS internal (a loaded ad) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package aps;

import com.amazon.device.ads.DTBAdResponse;

public class LoadedAd {
    public final DTBAdResponse response;
    public int width;
    public int height;
    public Object format;

    public LoadedAd(DTBAdResponse response) {
        this.response = response;
    }
}
