// Stand-in for a Firebase Performance internal (used only by the SDK code merged into network/perf; no app path reaches it).
package logging;

public class PerfLogger {
    public static <T> T getInstance(Object... args) { return null; }
    public static <T> T warn(Object... args) { return null; }
    public PerfLogger(Object... args) {}
}
