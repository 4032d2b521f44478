// Stand-in for a Criteo MRAID internal (a display action) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package mraid;

public class DisplayAction {
    public final WebDisplayTarget target;
    public final int kind;

    public DisplayAction(WebDisplayTarget target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void invoke() {
    }
}
