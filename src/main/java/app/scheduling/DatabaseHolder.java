package app.scheduling;

import workspec.WorkKey;

public final class DatabaseHolder {

    /**
     * Holds a single WorkKey, set once in the constructor.
     */
    public final WorkKey database;

    public DatabaseHolder(WorkKey database) {
        this.database = database;
    }
}
