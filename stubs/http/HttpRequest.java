// Stand-in for a Firebase Performance internal (an OkHttp Request) (used only by the SDK code merged into network/perf; no app path reaches it).
package http;

public class HttpRequest {
    public RequestUrl url;
    public String method;
}
