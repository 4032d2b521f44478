// Stand-in for a Criteo internal: a task the MRAID controller runs; no app path reaches it.
package sb;

import com.criteo.publisher.l_2;

public class d_2 implements Runnable {
    public d_2(l_2 controller, int kind) {}

    @Override
    public void run() {}
}
