// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class TaskRunner {
    public static <T> T execute(Object... args) { return null; }
    public TaskRunner(Object... args) {}
}
