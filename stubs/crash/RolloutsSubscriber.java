// Stand-in for Crashlytics' Remote Config rollouts subscriber (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package crash;

public class RolloutsSubscriber {
}
