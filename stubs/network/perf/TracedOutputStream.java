// Stand-in for a Firebase Performance internal (a metered OutputStream) (used only by the SDK code merged into network/perf; no app path reaches it).
package network.perf;

public class TracedOutputStream extends java.io.OutputStream {
    private final java.io.OutputStream out;

    public TracedOutputStream(java.io.OutputStream out, Object metrics, Object timer) { this.out = out; }

    @Override public void write(int b) throws java.io.IOException { out.write(b); }
}
