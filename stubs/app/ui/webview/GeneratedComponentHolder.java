// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package app.ui.webview;

public class GeneratedComponentHolder {
    public static <T> T runScheduled(Object... args) { return null; }
    public GeneratedComponentHolder(Object... args) {}
}
