/*
 * Queries all contacts, then on the main dispatcher shows either the empty message or the list
 * filled with the result, hiding the loading view and clearing any selection in both cases.
 */
package app.contacts

import ui.hide
import ui.show
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment
import kotlinx.coroutines.withContext

suspend fun loadContactsCoroutine(presenter: ListContactsPresenter) {

    val contacts = presenter.getContactsUseCase.queryAll()

    withContext(presenter.schedulerProvider.main) {
        // If the fragment's binding is null, neither branch changes anything.
        if (contacts.isEmpty()) {
            val fragment = presenter.view as ListContactsFragment
            fragment.binding?.apply {
                loading.hide()
                emptyMessage.show()
                items.hide()

                fragment.adapter!!.tracker.clearSelection()
            }
        } else {
            val fragment = presenter.view as ListContactsFragment
            fragment.binding?.run {
                loading.hide()
                emptyMessage.hide()
                items.show()

                fragment.adapter!!.submitList(contacts)
                fragment.adapter!!.tracker.clearSelection()
            }
        }
    }
}
