/*
 * Lists one folder's files from vaultFiles, ordered like the other file listings, and registers on
 * sizeListeners. The category is fixed to MediaType.IMAGE in the constructor, so callers choose
 * only the folder and get only images.
 */
package app.vault;

import app.database.BaseQuery;
import com.squareup.sqldelight.db.SqlCursor;
import kotlin.Unit;
import app.converter.MediaType;

public final class FilesByFolderAndCategoryQuery extends BaseQuery {
    public final VaultFileQueries queries;
    public final MediaType category;
    public final long folderId;

    public FilesByFolderAndCategoryQuery(VaultFileQueries queries, long id, VaultFileMapper mapper) {
        super(queries.sizeListeners, mapper);
        MediaType mediaType = MediaType.IMAGE;
        this.queries = queries;
        this.folderId = id;
        this.category = mediaType;
    }

    @Override
    public SqlCursor createStatement() {
        VaultFileQueries vaultFileQueries = this.queries;
        // Two parameters: index 1 takes folderId and index 2 the encoded category, in the order of
        // the ? placeholders.
        return vaultFileQueries.driver.executeQuery(67785293, "SELECT * FROM vaultFiles\nWHERE folderId = ? AND category = ?\nORDER BY name COLLATE NOCASE ASC,\n    name ASC,\n    imported_timestamp DESC", 2, statement -> {
            statement.bindLong(1, this.folderId);
            statement.bindString(2, vaultFileQueries.database.executor.getTypeAdapter().encode(this.category));
            return Unit.INSTANCE;
        });
    }

    @Override
    public final String toString() {
        return "vaultFiles.sq:getWithFolderByCategory";
    }
}
