/*
 * Each constructor fixes kind, the listener list and the query-group object, so later calls need
 * no further input. The folder constructor supplies IdentityMapper itself, while the note
 * constructor takes the caller's mapper; getId and toString report the id and statement name for
 * either kind.
 */
package app.vault;

import app.database.BaseQuery;
import database.TransacterBase;
import com.squareup.sqldelight.db.SqlCursor;

// kind 0 checks whether a folder exists, kind 1 loads a note by id.
public final class FolderOrNoteQuery extends BaseQuery implements queries.ContactQuery {
    public final long id;
    public final int kind;
    public final TransacterBase queries;

    public FolderOrNoteQuery(VaultDataQueries notes, long j, kotlin.jvm.functions.Function1 mapper) {
        super(notes.listenersThree, mapper);
        this.kind = 1;
        this.queries = notes;
        this.id = j;
    }

    public FolderOrNoteQuery(VaultFolderQueries folders, long j) {
        super(folders.folderAllListeners, IdentityMapper.INSTANCE);
        this.kind = 0;
        this.queries = folders;
        this.id = j;
    }

    @Override
    public SqlCursor createStatement() {
        // queries is held as TransacterBase and cast back by kind; the constructors always pair
        // kind 0 with VaultFolderQueries and kind 1 with VaultDataQueries, so these casts hold.
        TransacterBase transacterBase = this.queries;
        switch (this.kind) {
            case 0:
                return ((VaultFolderQueries) transacterBase).driver.executeQuery(734058940, "SELECT EXISTS (\n    SELECT 1 FROM vaultFolders WHERE id = ?\n)", 1, new LongBinder(this.id, 10));
            default:
                return ((VaultDataQueries) transacterBase).driver.executeQuery(1415928108, "SELECT * FROM vaultNotes\nWHERE id = ?", 1, new LongBinder(this.id, 11));
        }
    }

    @Override
    public final String toString() {
        if (this.kind != 0) {
            return "vaultNotes.sq:getById";
        }
        return "vaultFolders.sq:exists";
    }

    @Override
    public long getId() {
        return id;
    }
}
