// Stand-in for a Firebase Performance internal (used only by the SDK code merged into network/perf; no app path reaches it).
package metrics;

public class NetworkRequestMetrics {
    public static <T> T finish(Object... args) { return null; }
    public static <T> T setResponseTimeMicros(Object... args) { return null; }
    public static <T> T setHttpMethod(Object... args) { return null; }
    public static <T> T setHttpResponseCode(Object... args) { return null; }
    public static <T> T setRequestStartTimeMicros(Object... args) { return null; }
    public static <T> T setResponseContentLength(Object... args) { return null; }
    public static <T> T setResponseContentType(Object... args) { return null; }
    public static <T> T setUrl(Object... args) { return null; }
    public static class Builder {
        public void setResponseStartMicros(long micros) {}
    }
    public Builder builder = new Builder();
    public NetworkRequestMetrics(Object... args) {}
}
