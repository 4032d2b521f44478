// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package ads;

public class AdHandle {
    public AdHandle(Object... args) {}
}
