// Stand-in for a Firebase datatransport internal (a TransportContext) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package runtime;

public class EventDestination {
    public String backendName;
    public Object priority;
    public byte[] extras;
}
