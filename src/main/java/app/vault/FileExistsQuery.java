/*
 * Query on vaultFiles keyed by one id: kind 0 asks whether a file with that id exists, and any
 * other kind lists the files whose folderId equals it. Kind 1 registers with vaultFoldersListeners
 * and every other kind with allFilesListeners.
 */
package app.vault;

import app.database.BaseQuery;
import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;

public final class FileExistsQuery extends BaseQuery implements queries.FolderQuery {
    public final VaultFileQueries queries;
    public final long id;
    public final int kind;

    public FileExistsQuery(VaultFileQueries queries, long id, Function1 mapper, int kind2) {
        super(kind2 == 1 ? queries.vaultFoldersListeners : queries.allFilesListeners, mapper);
        this.kind = kind2;
        this.queries = queries;
        this.id = id;
    }

    @Override
    public SqlCursor createStatement() {
        switch (this.kind) {
            case 0:
                return this.queries.driver.executeQuery(807400238, "SELECT EXISTS (\n    SELECT 1 FROM vaultFiles WHERE id = ?\n)", 1, new LongBinder(this.id, 8));
            default:
                // Sort example: apple, Apple and banana give Apple, apple, banana, because NOCASE
                // ties the first two and the plain name comparison puts uppercase first; equal
                // names list the newest import first.
                return this.queries.driver.executeQuery(-1544858184, "SELECT * FROM vaultFiles\nWHERE folderId = ?\nORDER BY name COLLATE NOCASE ASC,\n    name ASC,\n    imported_timestamp DESC", 1, new LongBinder(this.id, 9));
        }
    }

    @Override
    public final String toString() {
        if (this.kind != 0) {
            return "vaultFiles.sq:getWithFolder";
        }
        return "vaultFiles.sq:exists";
    }

    @Override
    public long getId() {
        return id;
    }
}
