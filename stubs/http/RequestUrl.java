// Stand-in for a Firebase Performance internal (an OkHttp HttpUrl) (used only by the SDK code merged into network/perf; no app path reaches it).
package http;

public class RequestUrl {
    public java.net.URL toUrl() { return null; }
}
