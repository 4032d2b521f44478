/*
 * Binds a file id to SQL parameter 1 and a folder id to parameter 2, matching the ?1 and ?2 in
 * updateFolder's UPDATE.
 */
package app.vault

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindLongPair(
    private val fileId: Long,
    private val folderId: Long
) : (SqlPreparedStatement) -> Unit {

    /**
     * BindLongPair(7, 3) moves file 7 into folder 3. The constructor takes the file id first,
     * while updateFolder takes the folder id first.
     */
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, fileId)
        execute.bindLong(2, folderId)
    }
}
