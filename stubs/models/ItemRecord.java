// Stand-in for an ad SDK internal (an item record) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package models;

public class ItemRecord {
    public Object id;
}
