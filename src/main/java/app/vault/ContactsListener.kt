package app.vault

import app.database.BaseQuery

/** The contact queries a statement changes: kind 2 the rows only, otherwise people and rows. */
class ContactsListener(private val queries: ContactQueries, private val kind: Int) : () -> List<BaseQuery<*>> {
    override fun invoke(): List<BaseQuery<*>> = when (kind) {
        2 -> queries.contactRowListeners
        else -> queries.allPeopleListeners + queries.personListeners + queries.personExistsListeners + queries.contactRowListeners
    }
}
