// Stand-in for an Amazon APS metrics internal (a timed event) (called from aps/metrics (Amazon APS code merged into the app); no app path reaches it).
package aps.metrics;

public class PerfEvent {
    private final ResultCode result;
    public long startTime;
    public long endTime;

    public PerfEvent(ResultCode result) { this.result = result; }

    public ResultCode getResult() { return result; }

    public org.json.JSONObject toJson() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("r", result == null ? null : result.name());
            json.put("st", startTime);
            json.put("et", endTime);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }
}
