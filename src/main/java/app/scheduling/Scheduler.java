package app.scheduling;

import androidx.work.impl.model.WorkSpec;

/**
 * An interface to schedule work.
 */
public interface Scheduler {

    /**
     * Enqueue an array of {@link WorkSpec}s.
     */
    void schedule(WorkSpec... workSpecs);

    /**
     * Cancel the work with {@code workSpecId}.
     *
     * @param workSpecId The {@code id} of the unit of work {@link WorkSpec}
     */
    void cancel(String workSpecId);

    /**
     * Returns {@code true} if the scheduler supports constraints.
     */
    boolean usesConstraints();
}
