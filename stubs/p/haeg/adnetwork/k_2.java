// Stand-in for an old AppHarbr SDK internal (event data) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class k_2 {
}
