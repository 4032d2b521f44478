// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.features.abnormalads.AggAbNormalAd: per-creative aggregate of abnormal displays.
package com.appharbr.sdk.engine.features.abnormalads;

public class AggAbNormalAd {
    private String gUuid;
    private String cid;
    private String uid;
    private int adt;
    private int adf;
    private String adfc;
    private int numberOfAds;
    private long lastSeen;
    private long previousSeen;

    public AggAbNormalAd() {
    }

    public AggAbNormalAd(String gUuid, String cid, String uid, int adt, int adf, String adfc, int numberOfAds, long lastSeen, long previousSeen) {
        this.gUuid = gUuid;
        this.cid = cid;
        this.uid = uid;
        this.adt = adt;
        this.adf = adf;
        this.adfc = adfc;
        this.numberOfAds = numberOfAds;
        this.lastSeen = lastSeen;
        this.previousSeen = previousSeen;
    }

    public String getGUuid() { return gUuid; }

    public void setGUuid(String gUuid) { this.gUuid = gUuid; }

    public String getCid() { return cid; }

    public void setCid(String cid) { this.cid = cid; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public int getAdt() { return adt; }

    public void setAdt(int adt) { this.adt = adt; }

    public int getAdf() { return adf; }

    public void setAdf(int adf) { this.adf = adf; }

    public String getAdfc() { return adfc; }

    public void setAdfc(String adfc) { this.adfc = adfc; }

    public int getNumberOfAds() { return numberOfAds; }

    public void setNumberOfAds(int numberOfAds) { this.numberOfAds = numberOfAds; }

    public long getLastSeen() { return lastSeen; }

    public void setLastSeen(long lastSeen) { this.lastSeen = lastSeen; }

    public long getPreviousSeen() { return previousSeen; }

    public void setPreviousSeen(long previousSeen) { this.previousSeen = previousSeen; }
}
