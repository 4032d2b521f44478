// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package text;

public class TextReceiver {
    public static <T> T receive(Object... args) { return null; }
    public TextReceiver(Object... args) {}
}
