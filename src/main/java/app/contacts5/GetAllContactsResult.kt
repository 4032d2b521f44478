/*
 * Pairs named contact summaries with the ids of contacts that had no name.
 */
package app.contacts5

import app.domain.model.ContactSummary

data class GetAllContactsResult(
    val result: List<ContactSummary>,
    val invalidContacts: List<Long>
)
