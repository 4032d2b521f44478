// Stand-in for a Firebase Performance internal (used only by the SDK code merged into network/perf; no app path reaches it).
package util;

public class PerfUtils {
    public static <T> T logException(Object... args) { return null; }
    public static <T> T sendNetworkMetric(Object... args) { return null; }
    public PerfUtils(Object... args) {}
}
