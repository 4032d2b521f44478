// Stand-in for a library's one-argument mapping function (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package functions;

public interface ValueMapper {
    Object apply(Object input);
}
