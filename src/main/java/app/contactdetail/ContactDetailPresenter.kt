/*
 * Holds the schedulers, the coroutine scope and two VaultDataQueries for the contact detail
 * coroutines, plus the id of the contact being shown.
 */
package app.contactdetail

import app.scope.CoroutineScopeHolder
import app.base.FragmentHolder
import schedulers.SchedulerProvider
import app.vault.data.VaultDataQueries
import kotlin.properties.Delegates

class ContactDetailPresenter(val schedulerProvider: SchedulerProvider,
                             val scope: CoroutineScopeHolder,
                             val loadContactUseCase: VaultDataQueries,
                             val contactsUseCase: VaultDataQueries) : FragmentHolder(4) {
    /**
     * Delegates.notNull makes a read before the first assignment throw IllegalStateException.
     */
    var vaultContactPersonId : Long by Delegates.notNull()
}
