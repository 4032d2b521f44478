// Stand-in for a Firebase Performance internal (an OkHttp RealCall) (used only by the SDK code merged into network/perf; no app path reaches it).
package transport;

public class CallImpl extends http.HttpCall {
    public http.HttpRequest request;
}
