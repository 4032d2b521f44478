/*
 * Loads the contact by the presenter's id through loadContactUseCase, then switches to the main
 * dispatcher to draw it with UpdateContactViewCoroutine.
 */
package app.contactdetail

import kotlinx.coroutines.withContext

class FetchContactCoroutine(val presenter : ContactDetailPresenter)  {

        suspend fun run() {
            val contactData = presenter.loadContactUseCase.runById(presenter.vaultContactPersonId) as app.contact.model.VaultContactDetail

            withContext(presenter.schedulerProvider.main) {
                UpdateContactViewCoroutine(presenter, contactData).run()
            }
        }
}
