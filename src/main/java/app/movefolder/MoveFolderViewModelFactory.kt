/*
 * Holds one data source tagged by kind, chosen by the public constructor: 0 for VaultDataQueries,
 * 1 for PackageManagerHolder, 2 for UserAuthenticator. A null scope holder throws at construction.
 * The source is stored as Any?, so the authenticator getter and callers' casts only work for the
 * matching constructor. For the security question screen, it loads data and validates input before
 * saving.
 */
package app.movefolder

import app.scope.CoroutineScopeHolder
import app.config.PackageManagerHolder
import app.vault.data.VaultDataQueries
import schedulers.SchedulerProvider
import auth.UserAuthenticator
import app.base.FragmentHolder
import android.widget.TextView
import androidx.core.view.isVisible
import app.security.question.UpdateSecurityQuestion
import kotlinx.coroutines.launch
import app.security.question.LoadSecurityQuestion
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment

class MoveFolderViewModelFactory private constructor(
    val kind: Int,
    val schedulerProvider: SchedulerProvider,
    val coroutineScope: CoroutineScopeHolder,
    val source: Any?,
) : FragmentHolder(4) {
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: PackageManagerHolder?) : this(1, td, scopeHolder!!, pServer)
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: UserAuthenticator) : this(2, td, scopeHolder!!, pServer)
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: VaultDataQueries?) : this(0, td, scopeHolder!!, pServer)

    // The security question screen's presenter (kind 2, ChangeSecurityQuestionFragment)
    val scope get() = coroutineScope
    val authenticator get() = source as UserAuthenticator
    suspend fun loadData(defaultQuestion: String) = LoadSecurityQuestion(this, defaultQuestion).run()
    /** Checks the question and answer the screen hands on (an error under each empty one) and saves them. */
    fun validateData(question: String, answer: String) {
        val binding = (view() as ChangeSecurityQuestionFragment).binding ?: return
        (binding.iconView as TextView).isVisible = question.isEmpty()
        binding.titleText.isVisible = answer.isEmpty()
        // Both error views are updated before the check. For example, question "Pet?" with answer
        // "" shows only the titleText error and launches no save.
        if (question.isNotEmpty() && answer.isNotEmpty()) scope.launch { UpdateSecurityQuestion(this@MoveFolderViewModelFactory, question, answer).run() }
    }
}
