package contacts

import app.analytics.AnalyticsManager
import app.ads2.InterstitialController as ShowInterstitialUseCase
import app.contact.model.VaultContactDetail
import app.base.BasePresenter
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.vault.data.VaultDataQueries as ContactUseCase
import app.contacts4.UIContactRow
import contactnew.ContactNewView
import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment

class ContactNewViewModel(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val addContactUseCase: ContactUseCase,
    val updateContactUseCase: ContactUseCase,
    val getContactUseCase: ContactUseCase,
    val showInterstitialUseCase: ShowInterstitialUseCase,
    val analyticsManager: AnalyticsManager,
) : BasePresenter<ContactNewView>(4) {

    /**
     * Null means the screen is creating a new contact. It is set after a load and cleared after a
     * save.
     */
    var contactDetail: VaultContactDetail? = null

    fun onBackClicked() = ContactClickListener(view as ContactNewFragment, 0).onClick(null)

    fun onCancelClicked() = ContactClickListener(view as ContactNewFragment, 0).onClick(null)

    /** Validates the form and saves the contact (new or edited). */
    fun onSaveClicked() = ContactClickListener(view as ContactNewFragment, 1).onClick(null)

    /** The "add" row was tapped: one more empty phone row. */
    fun onContactItemsChanged() {
        ContactLambda(view as ContactNewFragment, 1).invoke()
    }

    /** A row's delete button was tapped: that row leaves the form. */
    fun onContactItemRemoved(item: UIContactRow) {
        val adapter = (view as ContactNewFragment).adapter ?: return
        adapter.submitList(adapter.currentList.filter { it.id != item.id })
    }

    /** Fills the form with the stored contact being edited. */
    suspend fun loadContact(contactId: Long) = LoadContactCoroutine(this, contactId).load()
}
