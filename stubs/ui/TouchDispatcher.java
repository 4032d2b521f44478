// Stand-in for an SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package ui;

public class TouchDispatcher implements android.view.View.OnTouchListener {
    public TouchDispatcher(Object... args) {}
    public boolean onTouch(android.view.View v, android.view.MotionEvent e) { return false; }
}
