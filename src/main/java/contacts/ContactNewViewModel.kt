package contacts

import app.analytics.AnalyticsManager
import interstitial.ShowInterstitialUseCase
import app.contact.model.VaultContactDetail
import mvp.BasePresenter
import scheduler.SchedulerProvider
import app.scope.CoroutineScopeHolder
import usecase.ContactUseCase

class ContactNewViewModel(
    val schedulerProvider: SchedulerProvider,
    val scopeHolder: CoroutineScopeHolder,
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
}
