// Stand-in for ironSource's ImpressionData (one ad's impression as the LevelPlay SDK reports it): read from the SDK's JSON.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

/**
 * Reads only five fields from the JSON; LevelPlay's ImpressionData also exposes country,
 * placement, ad unit and more.
 */
public class ImpressionData {
    private String auctionId;
    private String adNetwork;
    private String instanceName;
    private String precision;
    private Double revenue;

    public ImpressionData(Object... args) {}

    public ImpressionData(JSONObject json) {
        auctionId = json.optString("auctionId", null);
        adNetwork = json.optString("adNetwork", null);
        instanceName = json.optString("instanceName", null);
        precision = json.optString("precision", null);
        revenue = json.has("revenue") ? json.optDouble("revenue") : null;
    }

    public String getAuctionId() { return auctionId; }

    public String getAdNetwork() { return adNetwork; }

    public String getInstanceName() { return instanceName; }

    public String getPrecision() { return precision; }

    public Double getRevenue() { return revenue; }
}
