// Receives an impression after an enricher (Base64, VAST, native JSON) added what it could decode.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public interface DataEnricherCallback {
    void onEnriched(@NonNull BlockInfo blockInfo);
}
