// Stand-in for Criteo's storage manager (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package storage;

public class StorageManager {
}
