// Stand-in for a Firebase Performance internal (an OkHttp Response) (used only by the SDK code merged into network/perf; no app path reaches it).
package http;

public class HttpResult {
}
