// Stand-in for a Firebase Performance internal (a metered InputStream) (used only by the SDK code merged into network/perf; no app path reaches it).
package network.perf;

public class TracedInputStream extends java.io.InputStream {
    private final java.io.InputStream in;

    public TracedInputStream(java.io.InputStream in, Object metrics, Object timer) { this.in = in; }

    @Override public int read() throws java.io.IOException { return in.read(); }
}
