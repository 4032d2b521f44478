// Stand-in for a Criteo internal: a task the MRAID controller runs (here on closing); no app path reaches it.
package ads;

import com.criteo.publisher.l_2;

public class ControllerTask implements Runnable {
    public ControllerTask(l_2 controller, int kind) {}

    @Override
    public void run() {}
}
