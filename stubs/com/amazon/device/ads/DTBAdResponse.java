// Stand-in for Amazon APS DTBAdResponse (called from app/bridge/MultiAdapter.kt and p/haeg AmazonBannerAdapter; no app path reaches it).
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class DTBAdResponse {
    private String bidId;
    private String crid;

    public List<DTBAdSize> getDTBAds() {
        return new ArrayList<>();
    }

    public String getBidId() {
        return bidId;
    }

    public String getCrid() {
        return crid;
    }
}
