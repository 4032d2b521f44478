// Stand-in for a four-value holder of an SDK (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package holders;

public class Quad {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
}
