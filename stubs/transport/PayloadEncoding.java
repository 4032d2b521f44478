// Stand-in for a Firebase datatransport internal (an Encoding) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package transport;

public class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) { this.name = name; }

    public String getName() { return name; }
}
