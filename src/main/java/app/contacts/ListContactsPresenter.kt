package app.contacts

import android.view.View
import app.analytics.AnalyticsManager
import app.base.BasePresenter
import app.executor2.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.vault.data.VaultDataQueries
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListContactsPresenter(
    val schedulerProvider: SchedulerProvider,
    val dispatcher: CoroutineScopeHolder,
    val getContactsUseCase: VaultDataQueries,
    val getFavoritesUseCase: VaultDataQueries,
    val analyticsManager: AnalyticsManager
) : BasePresenter<ListContactsView>() {

    /**
     * Shows the spinner and resets the selection tracker before querying on the io scheduler. The
     * view must be a ListContactsFragment, and its adapter must be non-null whenever binding
     * exists.
     */
    fun loadContacts() {
        val fragment = view as ListContactsFragment
        fragment.binding?.apply {
            loading.visibility = View.VISIBLE
            emptyMessage.visibility = View.GONE
            items.visibility = View.GONE
            fragment.adapter!!.tracker.reset()
        }
        dispatcher.launch(schedulerProvider.io()) { loadContactsCoroutine() }
    }
}

suspend fun ListContactsPresenter.loadContactsCoroutine() {
    val allContacts = getContactsUseCase.queryMedia()

    // Views are changed on the main scheduler. An empty result shows the empty message instead of
    // the list.
    withContext(schedulerProvider.main()) {
        val fragment = view as ListContactsFragment
        fragment.binding?.apply {
            loading.visibility = View.GONE
            emptyMessage.visibility = if (allContacts.isEmpty()) View.VISIBLE else View.GONE
            items.visibility = if (allContacts.isEmpty()) View.GONE else View.VISIBLE
        }
        fragment.adapter?.submitList(allContacts)
    }
}
