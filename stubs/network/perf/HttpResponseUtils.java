// Stand-in for an SDK internal helper (used only by the SDK code merged into network/perf; no app path reaches it).
package network.perf;

public class HttpResponseUtils {
    public static <T> T getContentLength(Object... args) { return null; }
    public static <T> T getContentType(Object... args) { return null; }
    public HttpResponseUtils(Object... args) {}
}
