// Stand-in for Criteo's session tracker (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package session;

public class SessionTracker {
}
