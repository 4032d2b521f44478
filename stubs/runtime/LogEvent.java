// Stand-in for a Firebase datatransport internal (an EventInternal) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package runtime;

public class LogEvent {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final EventPayload payload;
    public final Integer code;
    public final java.util.Map<String, String> metadata;

    public LogEvent(String transportName, long eventMillis, long uptimeMillis, EventPayload payload, Integer code, java.util.Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.payload = payload;
        this.code = code;
        this.metadata = metadata;
    }
}
