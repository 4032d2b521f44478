/*
 * Switches the launcher icon by enabling the component alias of the chosen icon and disabling the
 * alias of every other icon in allIcons.
 */
package app.iconpicker

import android.content.ComponentName
import android.content.pm.PackageManager
import launcher.AppLauncherIcon
import app.config.PackageManagerHolder as AppIconDataSource
import app.movefolder.MoveFolderViewModelFactory

class ApplyAppIconCoroutine(val presenter: MoveFolderViewModelFactory, val icon : AppLauncherIcon) {
    fun run()  {
        with(presenter.source as AppIconDataSource) {
            for (icon in allIcons) {
                val componentName = ComponentName("calculator.vault.hide.app.lock.photos.free", "calculator.vault.hide.app.lock.photos.free.${icon.aliasName}")
                // The loop variable shadows the property, so the chosen icon is read through
                // this@ApplyAppIconCoroutine; with icons A, B and C and B chosen, B is enabled and
                // A and C are disabled.
                val state = if (this@ApplyAppIconCoroutine.icon == icon) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                // Flag to not kill the app when disabling or enabling a component
                val flags = PackageManager.DONT_KILL_APP
                packageManager.setComponentEnabledSetting(componentName, state, flags)
            }
        }
    }
}
