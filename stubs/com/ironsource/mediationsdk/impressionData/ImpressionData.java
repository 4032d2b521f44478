// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private String auctionId;
    private String adNetwork;
    private String instanceName;
    private String precision;
    private Double revenue;

    public ImpressionData(Object... args) {}

    public String getAuctionId() { return auctionId; }

    public String getAdNetwork() { return adNetwork; }

    public String getInstanceName() { return instanceName; }

    public String getPrecision() { return precision; }

    public Double getRevenue() { return revenue; }
}
