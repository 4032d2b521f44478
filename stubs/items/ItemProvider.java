// Stand-in for an ad SDK internal (an item list source) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package items;

public interface ItemProvider {
    String getId();

    Object getItem(int position);
}
