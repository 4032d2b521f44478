/*
 * Lists every vaultFiles row of one MediaType, sorted by name with the newest import first among
 * equal names, and registers on countListeners. The category is bound as the string from the
 * executor's type adapter, so stored category values must use that same encoding.
 */
package app.vault;

import app.database.BaseQuery;
import com.squareup.sqldelight.db.SqlCursor;
import kotlin.Unit;
import app.converter.MediaType;

public final class FilesAllQuery extends BaseQuery {
    public final VaultFileQueries queries;
    public final MediaType category;

    public FilesAllQuery(VaultFileQueries queries, MediaType mediaType, VaultFileMapper mapper) {
        super(queries.countListeners, mapper);
        this.queries = queries;
        this.category = mediaType;
    }

    @Override
    public SqlCursor createStatement() {
        VaultFileQueries vaultFileQueries = this.queries;
        return vaultFileQueries.driver.executeQuery(847391037, "SELECT * FROM vaultFiles\nWHERE category = ?\nORDER BY name COLLATE NOCASE ASC,\n    name ASC,\n    imported_timestamp DESC", 1, statement -> {
            // The binder runs when the statement executes, reading category at that time.
            statement.bindString(1, vaultFileQueries.database.executor.getTypeAdapter().encode(this.category));
            return Unit.INSTANCE;
        });
    }

    @Override
    public final String toString() {
        return "vaultFiles.sq:getAll";
    }
}
