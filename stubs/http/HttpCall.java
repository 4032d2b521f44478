// Stand-in for a Firebase Performance internal (an OkHttp Call) (used only by the SDK code merged into network/perf; no app path reaches it).
package http;

public class HttpCall {
}
