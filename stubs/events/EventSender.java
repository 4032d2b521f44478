// Stand-in for Criteo's event sender (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package events;

public class EventSender {
}
