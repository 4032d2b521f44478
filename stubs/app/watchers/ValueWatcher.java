// Stand-in for a library value watcher (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.watchers;

public interface ValueWatcher {
    void onAttached();

    void onValueChanged(int code, Object value);
}
