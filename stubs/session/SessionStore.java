// Stand-in for Criteo's session store (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package session;

public class SessionStore {
}
