package app.scheduling;

import workspec.ScheduledWork;

/**
 * An interface to schedule work.
 */
public interface Scheduler {

    /**
     * Enqueue an array of {@link ScheduledWork}s.
     */
    void schedule(ScheduledWork... workSpecs);

    /**
     * Cancel the work with {@code workSpecId}.
     *
     * @param workSpecId The {@code id} of the unit of work {@link ScheduledWork}
     */
    void cancel(String workSpecId);

    /**
     * Returns {@code true} if the scheduler supports constraints.
     */
    boolean usesConstraints();
}
