/*
 * Finds the active launcher icon by asking the package manager for the enabled state of each
 * alias, then shows the options on the main dispatcher.
 */
package app.iconpicker

import android.content.ComponentName
import android.content.pm.PackageManager
import app.config.PackageManagerHolder as AppIconDataSource
import app.movefolder.MoveFolderViewModelFactory
import kotlinx.coroutines.withContext

class FindEnabledIconCoroutine(val presenter : MoveFolderViewModelFactory){
        suspend fun run()  {
            val state = with(presenter.source as AppIconDataSource) {
                // first returns the earliest icon whose alias is enabled or still in its manifest
                // default state, so default counts as active here. If no icon matches, it throws
                // NoSuchElementException. The value stored in state is that icon.
                allIcons.first { icon ->
                    when (packageManager.getComponentEnabledSetting(ComponentName("calculator.vault.hide.app.lock.photos.free", "calculator.vault.hide.app.lock.photos.free.${icon.aliasName}"))) {
                        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
            val allIcons = (presenter.source as AppIconDataSource).allIcons

            withContext(presenter.schedulerProvider.main) {
                ShowIconOptionsCoroutine(presenter, state, allIcons).run()
            }
        }
}
