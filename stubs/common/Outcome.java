// Stand-in for an AppHarbr SDK internal result (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package common;

public class Outcome {
}
