/*
 * Query on the vault contact tables keyed by one id, where kind picks the statement: a person's
 * contact rows, the person row, or an existence check. The constructor registers it on the
 * listener list tied to that statement, and createStatement binds id to the single parameter.
 */
package app.vault;

import app.database.BaseQuery;
import com.squareup.sqldelight.db.SqlCursor;
import kotlin.jvm.functions.Function1;

public final class ContactPersonQuery extends BaseQuery implements queries.ItemQuery {
    public final ContactQueries queries;
    public final long id;
    public final int kind;

    public ContactPersonQuery(ContactQueries queries, long id, Function1 mapper, int kind2) {
        // Listener list by kind: 1 person, 2 exists, anything else contact rows; createStatement
        // treats any kind other than 0 or 1 as the exists check, so the two agree for kinds 0, 1
        // and 2.
        super(kind2 == 1 ? queries.personListeners : kind2 == 2 ? queries.personExistsListeners : queries.contactRowListeners, mapper);
        this.kind = kind2;
        this.queries = queries;
        this.id = id;
    }

    @Override
    public SqlCursor createStatement() {
        switch (this.kind) {
            case 0:
                // The third argument, 1, is the parameter count, matching the single ?
                // placeholder.
                return this.queries.driver.executeQuery(-1068161988, "SELECT contact, type FROM vaultContactRow\nWHERE personId = ?", 1, new LongBinder(this.id, 5));
            case 1:
                return this.queries.driver.executeQuery(440746377, "SELECT * FROM vaultContactPerson\nWHERE id = ?\nLIMIT 1", 1, new LongBinder(this.id, 6));
            default:
                return this.queries.driver.executeQuery(-630993467, "SELECT EXISTS (\n    SELECT 1 FROM vaultContactPerson WHERE id = ?\n)", 1, new LongBinder(this.id, 7));
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "vaultContacts.sq:getContactsByPersonId";
            case 1:
                return "vaultContacts.sq:getPersonById";
            default:
                return "vaultContacts.sq:personExists";
        }
    }

    /**
     * For kind 0 this id is a personId, not a contact row id.
     */
    @Override
    public long getId() {
        return id;
    }
}
