/*
 * Handles InMobi native ads. attachNativeAd wraps each ad with a fresh NativeConfig and an AdInfo2
 * whose ad unit id is empty. buildNativeData then reads the unit id and details from that wrapper.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.InMobiNative;

import org.json.JSONObject;

public class InMobiNativeAdapter extends BaseNativeAdapter<InMobiNative>{

    public InMobiNativeAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams, null);
        this.nativeConfig = new NativeConfig();
    }

    @Override
    public void attachNativeAd(@NonNull InMobiNative nativeAdObject) {
        this.nativeConfig = new NativeConfig();
        this.nativeAdProcessor = new InMobiNativeAdWrapper(nativeAdObject, new AdInfo2(AdSdk.INMOBI, nativeAdObject, AdFormat.NATIVE, ""));

    }

    @Override
    public BlockInfo buildNativeData(@NonNull InMobiNative ad, @Nullable JSONObject data) {
        // Requires attachNativeAd to have run first; the data argument is not used.
        return new BlockInfo(nativeAdProcessor.getAdUnitId(), nativeAdProcessor.getDetails());
    }


    @Nullable
    @Override
    public Object getAdObject() {
        return null;
    }
}
