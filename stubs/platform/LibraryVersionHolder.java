// Stand-in for firebase-common's DefaultUserAgentPublisher (package-private constructor) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package platform;

import java.util.Set;

public class LibraryVersionHolder {
    public final Set<?> versions;
    public final Object registrar;

    public LibraryVersionHolder(Set<?> versions, Object registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }
}
