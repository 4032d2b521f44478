// Stand-in for a Firebase Performance internal (an OkHttp Callback) (used only by the SDK code merged into network/perf; no app path reaches it).
package http;

public interface HttpCallback {
    void onFailure(HttpCall call, java.io.IOException e);
    void onResponse(HttpCall call, HttpResult response) throws java.io.IOException;
}
