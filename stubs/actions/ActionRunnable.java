// Stand-in for an SDK posted action (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package actions;

public class ActionRunnable implements Runnable {
    public ActionRunnable(Object owner, int kind) {
    }

    @Override
    public void run() {
    }
}
