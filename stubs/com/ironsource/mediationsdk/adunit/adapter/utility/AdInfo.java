// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.mediationsdk.adunit.adapter.utility;

import com.ironsource.mediationsdk.impressionData.ImpressionData;

public class AdInfo {
    private String auctionId;
    private String instanceName;
    private String adNetwork;

    public AdInfo(Object... args) {}

    public AdInfo(ImpressionData data) {
        if (data == null) return;
        auctionId = data.getAuctionId();
        instanceName = data.getInstanceName();
        adNetwork = data.getAdNetwork();
    }

    public String getAuctionId() { return auctionId; }

    public String getInstanceName() { return instanceName; }

    public String getAdNetwork() { return adNetwork; }
}
