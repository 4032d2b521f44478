/*
 * RowMapper with no state, reached through the shared INSTANCE.
 */
package app.vault;

import dbcursor.RowMapper;

public final class VaultRowMapper implements RowMapper {

    public static final VaultRowMapper INSTANCE = new VaultRowMapper();
}
