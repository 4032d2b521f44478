// Stand-in for Criteo's network configuration (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package network;

public class NetworkConfig {
}
