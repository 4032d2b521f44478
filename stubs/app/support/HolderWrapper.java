// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package app.support;

public class HolderWrapper {
    public static Object holder;
    public HolderWrapper(Object... args) {}
}
