// Stand-in for Firebase's inject Provider (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package deferred;

public interface DependencyProvider {
    Object get();
}
