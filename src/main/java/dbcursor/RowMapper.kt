package dbcursor

/** Marks the vault database's schema object (VaultRowMapper). */
interface RowMapper
