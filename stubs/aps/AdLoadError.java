// Stand-in for an Amazon APS internal (a load error) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package aps;

import com.amazon.device.ads.AdError;

public class AdLoadError {
    public final AdError.ErrorCode code;
    public final String message;
    public final Object adLoader;

    public AdLoadError(AdError.ErrorCode code, String message, Object adLoader) {
        this.code = code;
        this.message = message;
        this.adLoader = adLoader;
    }
}
