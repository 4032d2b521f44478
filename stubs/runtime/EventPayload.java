// Stand-in for a Firebase datatransport internal (an EncodedPayload) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package runtime;

public class EventPayload {
    public final transport.PayloadEncoding encoding;
    public final byte[] bytes;

    public EventPayload(transport.PayloadEncoding encoding, byte[] bytes) { this.encoding = encoding; this.bytes = bytes; }
}
