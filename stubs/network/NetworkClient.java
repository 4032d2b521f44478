// Stand-in for Criteo's network client (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package network;

public class NetworkClient {
}
