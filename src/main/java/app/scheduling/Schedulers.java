package app.scheduling;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import workspec.ScheduledWork;
import workspec.ScheduledWorkDao;

/**
 * Pushes eligible work from the database to each scheduler. Constraint-aware schedulers and the
 * others receive different lists.
 */
public abstract class Schedulers {

    public static final String TAG = androidx.work.t_2.f("Schedulers");

    /**
     * Schedules eligible work on the given {@link Scheduler}s.
     *
     * @param configuration The work configuration
     * @param workDatabase  The {@link WorkDatabase} instance
     * @param schedulers    The {@link List} of {@link Scheduler}s
     */
    public static void schedule(androidx.work.d_2 configuration, WorkDatabase workDatabase, List<Scheduler> schedulers) {
        // Returns before touching the database, so nothing is marked scheduled when no scheduler
        // would take it.
        if ((schedulers == null) || (schedulers.size() == 0)) {
            return;
        }

        List<ScheduledWork> eligibleWorkSpecs;
        List<ScheduledWork> allEligibleWorkSpecs;

        // Fetch the eligible work and mark it as scheduled in one transaction.
        ScheduledWorkDao workSpecDao = workDatabase.u();
        workDatabase.c();
        try {
            eligibleWorkSpecs = workSpecDao.getEligibleWork(configuration.h);
            allEligibleWorkSpecs = workSpecDao.getAllEligibleWork();
            if (eligibleWorkSpecs.size() > 0) {
                long now = System.currentTimeMillis();
                for (ScheduledWork workSpec : eligibleWorkSpecs) {
                    // Every item in one pass gets the same timestamp. Only the eligible list is
                    // marked; the all-eligible list stays as fetched.
                    workSpecDao.markScheduled(now, workSpec.id);
                }
            }
            workDatabase.n();
        } finally {
            // Sits in finally so it is reached even when a query or update throws.
            workDatabase.j();
        }

        if (eligibleWorkSpecs.size() > 0) {
            ScheduledWork[] eligibleWorkSpecsArray =
                    eligibleWorkSpecs.toArray(new ScheduledWork[eligibleWorkSpecs.size()]);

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
            ScheduledWork[] nonManagedWorkSpecsArray =
                    allEligibleWorkSpecs.toArray(new ScheduledWork[allEligibleWorkSpecs.size()]);

            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers) {
                if (!scheduler.usesConstraints()) {
                    scheduler.schedule(nonManagedWorkSpecsArray);
                }
            }
        }
    }
}
