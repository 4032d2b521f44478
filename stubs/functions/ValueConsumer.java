// Stand-in for a library's one-argument consumer (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package functions;

public interface ValueConsumer {
    void accept(Object input);
}
