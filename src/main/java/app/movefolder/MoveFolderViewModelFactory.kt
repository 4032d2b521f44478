package app.movefolder

import app.scope.CoroutineScopeHolder
import app.config.PackageManagerHolder
import app.vault.data.VaultDataQueries
import schedulers.SchedulerProvider
import auth.UserAuthenticator
import app.base.FragmentHolder
import app.base.adapter.ItemClickListener
import app.security.question.LoadSecurityQuestion
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment

/**
 * kind records which constructor built this: 0 for VaultDataQueries, 1 for PackageManagerHolder, 2
 * for UserAuthenticator. source holds that same argument.
 */
class MoveFolderViewModelFactory private constructor(
    val kind: Int,
    val schedulerProvider: SchedulerProvider,
    val coroutineScope: CoroutineScopeHolder,
    val source: Any?,
) : FragmentHolder(4) {
    /**
     * A bare null argument would be ambiguous across these overloads.
     */
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: PackageManagerHolder?) : this(1, td, scopeHolder!!, pServer)
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: UserAuthenticator) : this(2, td, scopeHolder!!, pServer)
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: VaultDataQueries?) : this(0, td, scopeHolder!!, pServer)

    // The security question screen's presenter (kind 2, ChangeSecurityQuestionFragment)
    val scope get() = coroutineScope
    val authenticator get() = source as UserAuthenticator
    suspend fun loadData(defaultQuestion: String) = LoadSecurityQuestion(this, defaultQuestion).run()
    /** Checks the fields the screen shows (ItemClickListener kind 10) and saves them. */
    fun validateData(question: String, answer: String) {
        val fragment = view() as ChangeSecurityQuestionFragment
        ItemClickListener(10, fragment, fragment.binding ?: return).onClick(fragment.requireView())
    }
}
