/*
 * Queries contactsUseCase by the current contact id, then runs ContactsListCoroutine on the main
 * dispatcher.
 */
package app.contactdetail

import kotlinx.coroutines.withContext

class LoadContactCoroutine(val presenter: ContactDetailPresenter) {
        suspend fun run() {
            presenter.contactsUseCase.runById(presenter.vaultContactPersonId)
            withContext(presenter.schedulerProvider.main) {
                ContactsListCoroutine(presenter).run()
            }
        }
}
