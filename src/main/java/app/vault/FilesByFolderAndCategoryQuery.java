package app.vault;

import app.database.BaseQuery;
import dbcursor.QueryCursor;
import app.contacts.lambdas.DispatchLambda;
import app.converter.MediaType;

public final class FilesByFolderAndCategoryQuery extends BaseQuery {
    public final VaultFileQueries queries;
    public final MediaType category;
    public final long folderId;

    /**
     * The category is always IMAGE. Callers supply only the folder id.
     */
    public FilesByFolderAndCategoryQuery(VaultFileQueries queries, long id, VaultFileMapper mapper) {
        super(queries.sizeListeners, mapper);
        MediaType mediaType = MediaType.IMAGE;
        this.queries = queries;
        this.folderId = id;
        this.category = mediaType;
    }

    @Override
    public QueryCursor createStatement() {
        VaultFileQueries vaultFileQueries = this.queries;
        // Two placeholders, folderId first and category second, so the binding order must follow
        // the WHERE clause.
        return vaultFileQueries.driver.executeQuery(67785293, "SELECT * FROM vaultFiles\nWHERE folderId = ? AND category = ?\nORDER BY name COLLATE NOCASE ASC,\n    name ASC,\n    imported_timestamp DESC", 2, new DispatchLambda(6, this, vaultFileQueries));
    }

    @Override
    public final String toString() {
        return "vaultFiles.sq:getWithFolderByCategory";
    }
}
