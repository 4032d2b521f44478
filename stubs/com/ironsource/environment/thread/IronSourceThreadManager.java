// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource.environment.thread;

public class IronSourceThreadManager {
    public static <T> T b(Object... args) { return null; }
    public static <T> T c(Object... args) { return null; }
    public IronSourceThreadManager(Object... args) {}
}
