/*
 * Drives the contact-import screen from a contacts permission result. If permission is missing it
 * shows the permission prompt and asks again; otherwise it switches the screen to loading and
 * starts the import in a coroutine. The held view must be a ContactImportFragment, or the casts
 * throw.
 */
package app.contact.ui

import android.Manifest
import android.view.View
import app.ads2.InterstitialController
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment
import app.contacts5.ContactDetailsLoader
import kotlinx.coroutines.launch
import app.logging.AppLogger
import permissions.PermissionState
import app.base.FragmentHolder
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import vault.data.ContentVault

class ContactImportPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val contentVault: ContentVault,
    val contactsDataSource: ContactDetailsLoader,
    val showInterstitialUseCase: InterstitialController,
    val crashReporter: AppLogger,
) : FragmentHolder() {

    /**
     * Routes straight to onPermissionResult, so both entry points behave the same.
     */
    fun onPermissionChecked(permissionState: PermissionState) = onPermissionResult(permissionState)

    fun onPermissionResult(permissionState: PermissionState) {
        // Any state other than GRANTED, including a denial, takes this branch and requests
        // READ_CONTACTS again.
        if (permissionState != PermissionState.GRANTED) {
            (requireView() as ContactImportFragment).binding?.run {
                loading.visibility = View.INVISIBLE
                permissionContainer.root.visibility = View.VISIBLE
            }
            (requireView() as ContactImportFragment).permissionLauncher!!.launch(arrayOf(Manifest.permission.READ_CONTACTS))
            return
        }

        (requireView() as ContactImportFragment).binding?.run {
            loading.visibility = View.VISIBLE
            contactsList.visibility = View.GONE
            errorMessage.visibility = View.GONE
            emptyMessage.visibility = View.GONE
            ctaImport.visibility = View.GONE
            permissionContainer.root.visibility = View.GONE
        }
        scope.launch { launchImportContacts(this@ContactImportPresenter) }
    }
}
