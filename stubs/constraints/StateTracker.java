// Stand-in for an older WorkManager constraint tracker (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package constraints;

public class StateTracker {
    public Object currentState;
}
