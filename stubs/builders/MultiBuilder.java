// Stand-in for a Firebase datatransport internal (the LogEvent builder) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package builders;

public class MultiBuilder {
    public java.util.Map<String, String> metadata;
    public String transportName;
    public long eventMillis;
    public long uptimeMillis;
    public Integer code;
    private runtime.EventPayload payload;

    public MultiBuilder(int kind) {}

    public void setPayload(runtime.EventPayload payload) { this.payload = payload; }

    public runtime.LogEvent build() { return new runtime.LogEvent(transportName, eventMillis, uptimeMillis, payload, code, metadata); }
}
