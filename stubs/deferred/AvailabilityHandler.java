// Stand-in for Firebase's Deferred.DeferredHandler (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package deferred;

public interface AvailabilityHandler {
    void onDependencyAvailable(DependencyProvider provider);
}
