/*
 * Root holder for the vault database: it passes the SqlDatabase to TransacterBase, keeps two
 * column adapter factories, and builds the contact, file, folder and note query groups. Each group
 * is given this object and the same SqlDatabase passed to the superclass. getFileDao returns the
 * file group.
 */
package app.vault;

import database.TransacterBase;
import app.db.driver.SqlDatabase;
import app.di.ComponentInterface;
import app.vault.adapters.ColumnAdapterFactory;

import java.util.concurrent.CopyOnWriteArrayList;

public final class VaultQueries extends TransacterBase implements ComponentInterface, db.FileStore {
    public final ColumnAdapterFactory driver;
    public final ColumnAdapterFactory executor;
    public final ContactQueries contacts;
    public final VaultFileQueries files;
    public final VaultFolderQueries folders;
    public final VaultDataQueries notes;

    public VaultQueries(SqlDatabase driver2, ColumnAdapterFactory files2, ColumnAdapterFactory folders2, ColumnAdapterFactory notes2) {
        super(driver2);
        // Both adapter fields are assigned before any query group is built, so they are already
        // set when a group receives this.
        this.driver = folders2;
        this.executor = notes2;
        new CopyOnWriteArrayList();
        new CopyOnWriteArrayList();
        new CopyOnWriteArrayList();
        new CopyOnWriteArrayList();
        new CopyOnWriteArrayList();
        this.contacts = new ContactQueries(this, driver2);
        this.files = new VaultFileQueries(this, driver2);
        this.folders = new VaultFolderQueries(this, driver2);
        this.notes = new VaultDataQueries(this, driver2);
    }

    /** The vaultContactRow adapter (the driver field holds it). */
    public ColumnAdapterFactory getContactRowAdapter() {
        return driver;
    }

    @Override
    public VaultFileQueries getFileDao() {
        return files;
    }

    /** The vaultFiles adapter (the executor field holds it). */
    public ColumnAdapterFactory getVaultFileAdapter() {
        return executor;
    }
}
