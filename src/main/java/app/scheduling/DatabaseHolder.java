package app.scheduling;

import androidx.work.impl.model.WorkGenerationalId;

public final class DatabaseHolder {

    /**
     * Holds a single WorkGenerationalId, set once in the constructor.
     */
    public final WorkGenerationalId database;

    public DatabaseHolder(WorkGenerationalId database) {
        this.database = database;
    }
}
