// The thread a task's result is delivered on.
package p.haeg.adnetwork;

public enum ExecutionType { MAIN, BACKGROUND }
