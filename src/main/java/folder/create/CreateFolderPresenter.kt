/*
 * Holds the scope, queries and busy flag that the create-folder dialog's buttons and save job
 * share while a request runs.
 */
package folder.create

import app.base.FragmentHolder
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.vault.data.VaultDataQueries

class CreateFolderPresenter(
    val schedulerProvider: SchedulerProvider,
    val repository: CoroutineScopeHolder,
    val database: VaultDataQueries,
) : FragmentHolder(4) {

    var busy = false

}
