// Stand-in for Criteo's logger type (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package logging;

public class AdLogger {
}
