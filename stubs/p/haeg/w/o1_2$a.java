// Stand-in for an old AppHarbr SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.w;

public class o1_2$a {
    public static void a(o1_2$a target) {
    }
}
