// Stand-in for an SDK state observer (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package state;

public interface StateObserver {
    void onStateChanged(int state);
}
