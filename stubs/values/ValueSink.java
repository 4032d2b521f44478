// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package values;

public class ValueSink {
    public static <T> T deliver(Object... args) { return null; }
    public ValueSink(Object... args) {}
}
