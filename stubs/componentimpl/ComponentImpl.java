// Stand-in for a Firebase component holder (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package componentimpl;

public class ComponentImpl implements components.ComponentApi {
    public static class Delegate {
        public String readValue() { return null; }
    }

    public Delegate delegate = new Delegate();
}
