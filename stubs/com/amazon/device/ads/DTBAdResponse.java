// Stand-in for Amazon APS DTBAdResponse (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class DTBAdResponse {
    public List<DTBAdSize> getDTBAds() {
        return new ArrayList<>();
    }
}
