// Stand-in for Firebase DataTransport's payload Transformer (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package transport;

public interface PayloadTransformer {
    Object apply(Object value);
}
