// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package events;

public class ActivityTouchListener implements android.view.View.OnTouchListener {
    public ActivityTouchListener(Object... args) {}
    public boolean onTouch(android.view.View v, android.view.MotionEvent e) { return false; }
}
