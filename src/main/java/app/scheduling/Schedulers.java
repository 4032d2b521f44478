package app.scheduling;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import androidx.work.Configuration;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

/**
 * Pushes eligible work from the database to each scheduler. Constraint-aware schedulers and the
 * others receive different lists.
 */
public abstract class Schedulers {

    public static final String TAG = Logger.tagWithPrefix("Schedulers");

    /**
     * Schedules eligible work on the given {@link Scheduler}s.
     *
     * @param configuration The work configuration
     * @param workDatabase  The {@link WorkDatabase} instance
     * @param schedulers    The {@link List} of {@link Scheduler}s
     */
    public static void schedule(Configuration configuration, WorkDatabase workDatabase, List<Scheduler> schedulers) {
        // Returns before touching the database, so nothing is marked scheduled when no scheduler
        // would take it.
        if ((schedulers == null) || (schedulers.size() == 0)) {
            return;
        }

        List<WorkSpec> eligibleWorkSpecs;
        List<WorkSpec> allEligibleWorkSpecs;

        // Fetch the eligible work and mark it as scheduled in one transaction.
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            eligibleWorkSpecs = workSpecDao.getEligibleWorkForScheduling(configuration.getMaxSchedulerLimit());
            allEligibleWorkSpecs = workSpecDao.getAllEligibleWorkSpecsForScheduling(configuration.getMaxSchedulerLimit());
            if (eligibleWorkSpecs.size() > 0) {
                long now = System.currentTimeMillis();
                for (WorkSpec workSpec : eligibleWorkSpecs) {
                    // Every item in one pass gets the same timestamp. Only the eligible list is
                    // marked; the all-eligible list stays as fetched.
                    workSpecDao.markWorkSpecScheduled(workSpec.id, now);
                }
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            // Sits in finally so it is reached even when a query or update throws.
            workDatabase.endTransaction();
        }

        if (eligibleWorkSpecs.size() > 0) {
            WorkSpec[] eligibleWorkSpecsArray =
                    eligibleWorkSpecs.toArray(new WorkSpec[eligibleWorkSpecs.size()]);

            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers) {
                if (scheduler.usesConstraints()) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }

        // Now, schedule all eligible work with the remaining schedulers.
        if (allEligibleWorkSpecs.size() > 0) {
            // Schedulers without constraint support get every eligible item, not only the list
            // marked above.
            WorkSpec[] nonManagedWorkSpecsArray =
                    allEligibleWorkSpecs.toArray(new WorkSpec[allEligibleWorkSpecs.size()]);

            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers) {
                if (!scheduler.usesConstraints()) {
                    scheduler.schedule(nonManagedWorkSpecsArray);
                }
            }
        }
    }
}
