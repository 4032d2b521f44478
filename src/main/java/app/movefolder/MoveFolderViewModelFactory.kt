package app.movefolder

import app.scope.CoroutineScopeHolder
import app.config.PackageManagerHolder
import app.vault.VaultDataQueries
import app.di.SchedulerProvider
import app.fragment.UserAuthenticator
import presenter.FragmentHolder

/**
 * kind records which constructor built this: 0 for VaultDataQueries, 1 for PackageManagerHolder, 2
 * for UserAuthenticator. source holds that same argument.
 */
class MoveFolderViewModelFactory private constructor(
    val kind: Int,
    val schedulerProvider: SchedulerProvider,
    val repository: CoroutineScopeHolder?,
    val source: Any?,
) : FragmentHolder(4) {
    /**
     * A bare null argument would be ambiguous across these overloads.
     */
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: PackageManagerHolder?) : this(1, td, scopeHolder, pServer)
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: UserAuthenticator) : this(2, td, scopeHolder, pServer)
    constructor(td: SchedulerProvider, scopeHolder: CoroutineScopeHolder?, pServer: VaultDataQueries?) : this(0, td, scopeHolder, pServer)

}
