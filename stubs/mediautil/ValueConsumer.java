// Stand-in for a media-library listener consumer (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package mediautil;

public interface ValueConsumer {
    void accept(Object listener);
}
