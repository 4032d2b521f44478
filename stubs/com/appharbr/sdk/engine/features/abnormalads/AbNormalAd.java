// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.features.abnormalads.AbNormalAd: one abnormal display (sent with Gson).
package com.appharbr.sdk.engine.features.abnormalads;

public class AbNormalAd {
    private String imp_id;
    private String creative_id;
    private String unit_id;
    private int ad_type;
    private int ad_format;
    private String ad_format_class;
    private long display_time = -1;
    private long last_seen;
    private int number_of_seen;
    private String session_id;
    private long end_time = -1;
    private long return_time = -1;
    private boolean clicked;
    private boolean closed;
    private boolean killed;
    private boolean blocked;
    private int clicks;
    private long duration;

    public AbNormalAd() {
    }

    public AbNormalAd(String imp_id, String creative_id, String unit_id, int ad_type, int ad_format, String ad_format_class, long display_time) {
        this.imp_id = imp_id;
        this.creative_id = creative_id;
        this.unit_id = unit_id;
        this.ad_type = ad_type;
        this.ad_format = ad_format;
        this.ad_format_class = ad_format_class;
        this.display_time = display_time;
    }

    public String getImp_id() { return imp_id; }

    public String getCreative_id() { return creative_id; }

    public String getUnit_id() { return unit_id; }

    public int getAd_type() { return ad_type; }

    public int getAd_format() { return ad_format; }

    public String getAd_format_class() { return ad_format_class; }

    public long getDisplay_time() { return display_time; }

    public long getLast_seen() { return last_seen; }

    public void setLast_seen(long last_seen) { this.last_seen = last_seen; }

    public int getNumber_of_seen() { return number_of_seen; }

    public void setNumber_of_seen(int number_of_seen) { this.number_of_seen = number_of_seen; }

    public String getSession_id() { return session_id; }

    public void setSession_id(String session_id) { this.session_id = session_id; }

    public long getEnd_time() { return end_time; }

    public void setEnd_time(long end_time) { this.end_time = end_time; }

    public long getReturn_time() { return return_time; }

    public void setReturn_time(long return_time) { this.return_time = return_time; }

    public boolean getClicked() { return clicked; }

    public void setClicked(boolean clicked) { this.clicked = clicked; }

    public boolean getClosed() { return closed; }

    public void setClosed(boolean closed) { this.closed = closed; }

    public boolean getKilled() { return killed; }

    public void setKilled(boolean killed) { this.killed = killed; }

    public boolean getBlocked() { return blocked; }

    public void setBlocked(boolean blocked) { this.blocked = blocked; }

    public int getClicks() { return clicks; }

    public void setClicks(int clicks) { this.clicks = clicks; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }
}
