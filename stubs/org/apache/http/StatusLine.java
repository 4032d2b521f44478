// Stand-in for Apache HttpClient (not in android-all) (used only by the SDK code merged into network/perf; no app path reaches it).
package org.apache.http;

public interface StatusLine {
    int getStatusCode();
}
