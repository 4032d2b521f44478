// Stand-in for an old AppHarbr SDK internal (a task callback) (called from merged dispatchers in app/; no app path reaches it).
package p.haeg.adnetwork;

public class y3_2 {
    public interface a_2 extends Runnable {
    }
}
