/*
 * Holds one raw data row of a contact: its row id, MIME type, primary flags, fifteen data columns
 * (the last a byte array) and four sync columns. equals and hashCode are written out by hand so
 * that the byte array is compared and hashed by content. The generated data-class versions would
 * compare it by reference instead. Any field added to the constructor must be added to both
 * methods, or equal rows could give different hashes.
 */
package app.domain.model

/** Contact raw CommonDataKinds. */
data class Contact(
    val rowId: Long, // The row id the CommonDataKinds are related to.
    val mimeType: String,
    val isPrimary: Boolean,
    val isSuperPrimary: Boolean,

    // You could name these accessing [ContactsContract.CommonDataKinds.<kinds>.<COLUMN>]
    val data1: String?,
    val data2: String?,
    val data3: String?,
    val data4: String?,
    val data5: String?,
    val data6: String?,
    val data7: String?,
    val data8: String?,
    val data9: String?,
    val data10: String?,
    val data11: String?,
    val data12: String?,
    val data13: String?,
    val data14: String?,
    val data15: ByteArray?, // Blob
    val sync1: String?,
    val sync2: String?,
    val sync3: String?,
    val sync4: String?
) {
    // The blob column is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is null its javaClass is null, so this check fails and returns false before the
        // cast below.
        if (javaClass != other?.javaClass) return false

        other as Contact

        if (rowId != other.rowId) return false
        if (mimeType != other.mimeType) return false
        if (isPrimary != other.isPrimary) return false
        if (isSuperPrimary != other.isSuperPrimary) return false
        if (data1 != other.data1) return false
        if (data2 != other.data2) return false
        if (data3 != other.data3) return false
        if (data4 != other.data4) return false
        if (data5 != other.data5) return false
        if (data6 != other.data6) return false
        if (data7 != other.data7) return false
        if (data8 != other.data8) return false
        if (data9 != other.data9) return false
        if (data10 != other.data10) return false
        if (data11 != other.data11) return false
        if (data12 != other.data12) return false
        if (data13 != other.data13) return false
        if (data14 != other.data14) return false
        // If both arrays are null they count as equal, and if only one is null the rows are
        // unequal. Otherwise contentEquals checks the length and every byte, so two separate
        // arrays [1, 2] and [1, 2] match.
        if (data15 != null) {
            if (other.data15 == null) return false
            if (!data15.contentEquals(other.data15)) return false
        } else if (other.data15 != null) return false
        if (sync1 != other.sync1) return false
        if (sync2 != other.sync2) return false
        if (sync3 != other.sync3) return false
        if (sync4 != other.sync4) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from rowId and folds in each field in constructor order as 31 * result + hash,
        // with null counting as 0. Int overflow simply wraps. For example, rowId 1 gives 1 and
        // mimeType hash h gives 31 + h.
        var result = rowId.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + isPrimary.hashCode()
        result = 31 * result + isSuperPrimary.hashCode()
        result = 31 * result + (data1?.hashCode() ?: 0)
        result = 31 * result + (data2?.hashCode() ?: 0)
        result = 31 * result + (data3?.hashCode() ?: 0)
        result = 31 * result + (data4?.hashCode() ?: 0)
        result = 31 * result + (data5?.hashCode() ?: 0)
        result = 31 * result + (data6?.hashCode() ?: 0)
        result = 31 * result + (data7?.hashCode() ?: 0)
        result = 31 * result + (data8?.hashCode() ?: 0)
        result = 31 * result + (data9?.hashCode() ?: 0)
        result = 31 * result + (data10?.hashCode() ?: 0)
        result = 31 * result + (data11?.hashCode() ?: 0)
        result = 31 * result + (data12?.hashCode() ?: 0)
        result = 31 * result + (data13?.hashCode() ?: 0)
        result = 31 * result + (data14?.hashCode() ?: 0)
        // contentHashCode agrees with the contentEquals used in equals, so rows whose byte arrays
        // match by content also get the same hash.
        result = 31 * result + (data15?.contentHashCode() ?: 0)
        result = 31 * result + (sync1?.hashCode() ?: 0)
        result = 31 * result + (sync2?.hashCode() ?: 0)
        result = 31 * result + (sync3?.hashCode() ?: 0)
        result = 31 * result + (sync4?.hashCode() ?: 0)
        return result
    }
}
