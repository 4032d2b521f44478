// Stand-in for an Amazon APS metrics internal (a metrics event) (called from aps/metrics (Amazon APS code merged into the app); no app path reaches it).
package aps.metrics;

public abstract class MetricsEvent {
    public long timestamp = System.currentTimeMillis();

    public abstract String getEventType();
    public abstract boolean isValid();
    public abstract org.json.JSONObject toJson();
}
