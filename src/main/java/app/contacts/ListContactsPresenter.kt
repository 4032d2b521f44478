/*
 * Drives the contacts list screen by casting its view to ListContactsFragment and setting loading,
 * empty and list states on its binding. loadContacts shows the spinner, clears the selection and
 * starts background work on the io scheduler. loadAllContactsCoroutine queries every contact, then
 * switches to the main scheduler before touching views or the adapter. Close, create and result
 * actions go to ContactsClickListener or ContactsResultListener, with a fixed number choosing the
 * branch.
 */
package app.contacts

import android.os.Bundle
import android.view.View
import ui.dialog.ProgressDialogFragment
import app.analytics.AnalyticsManager
import app.base.BasePresenter
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.vault.data.VaultDataQueries
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListContactsPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val getContactsUseCase: VaultDataQueries,
    val getFavoritesUseCase: VaultDataQueries,
    val analyticsManager: AnalyticsManager
) : BasePresenter<ContactsView>() {
    fun loadContacts() {
        val fragment = view as ListContactsFragment
        fragment.binding?.apply {
            loading.visibility = View.VISIBLE
            emptyMessage.visibility = View.GONE
            items.visibility = View.GONE
            // Runs only when the binding exists; clearing here keeps selections from the old list
            // off the reloaded one.
            fragment.adapter!!.tracker.clearSelection()
        }
        scope.launch(schedulerProvider.io()) { loadContactsCoroutine(this@ListContactsPresenter) }
    }

    fun start() = loadContacts()

    /**
     * The number passed selects the listener's branch; onClick gets null because no real view was
     * clicked.
     */
    fun close() = ContactsClickListener(view as ListContactsFragment, 0).onClick(null)

    fun createContactFromCameraOrImages() = ContactsClickListener(view as ListContactsFragment, 1).onClick(null)

    fun informDeleteOperationResult(bundle: Bundle) =
        ContactsResultListener(view as ListContactsFragment, 0).onFragmentResult("DeleteConfirmation_Result", bundle)

    fun informCreateContactOperationResult(bundle: Bundle) =
        ContactsResultListener(view as ListContactsFragment, 1).onFragmentResult("CreateContactOptions_Result", bundle)

    /** After a delete: the progress dialog goes and the list reloads. */
    fun onContactsDeleted() {
        val fragment = view as ListContactsFragment
        (fragment.childFragmentManager.findFragmentByTag("tag.inprogress") as? ProgressDialogFragment)?.dismiss()
        loadContacts()
    }
}

suspend fun ListContactsPresenter.loadAllContactsCoroutine() {
    @Suppress("UNCHECKED_CAST")
    val allContacts = getContactsUseCase.queryAll() as List<Any>

    withContext(schedulerProvider.main()) {
        val fragment = view as ListContactsFragment
        fragment.binding?.apply {
            loading.visibility = View.GONE
            // The empty message and the list are never visible together: zero contacts shows the
            // message and hides the list.
            emptyMessage.visibility = if (allContacts.isEmpty()) View.VISIBLE else View.GONE
            items.visibility = if (allContacts.isEmpty()) View.GONE else View.VISIBLE
        }
        fragment.adapter?.submitList(allContacts)
    }
}
