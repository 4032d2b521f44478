/*
 * Handles the clicks on the contact import screen, with the constructor's action code choosing
 * what a click does. Code 0 pops the back stack. Code 1 snapshots the adapter's selection, shows a
 * progress dialog and starts the import on an IO coroutine. Any other code opens this app's system
 * settings page. Each branch reaches the fragment through the presenter's view.
 */
package app.contact.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.findNavController
import ui.dialog.ProgressDialogFragment
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ContactImportClickListener(
        private val fragment: ContactImportFragment,
        private val action: Int
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (action) {
                0 -> (fragment.presenter.requireView() as ContactImportFragment).findNavController().popBackStack()
                1 -> {
                    val presenter = fragment.presenter
                    // toSet copies the selection, so later changes to the adapter's set do not
                    // affect the running import; an empty selection does nothing.
                    val selected = fragment.adapter!!.selectedContacts.toSet()
                    if (selected.isNotEmpty()) {
                        val dialog = ProgressDialogFragment()
                        dialog.show((presenter.requireView() as ContactImportFragment).childFragmentManager, null)
                        // GlobalScope is not tied to the fragment's lifecycle, so showImportError
                        // checks that the fragment is still attached before touching it.
                        GlobalScope.launch(Dispatchers.IO) {
                            importContacts(presenter, selected)
                        }
                    }
                }
                else -> {
                    val context = (fragment.presenter.requireView() as ContactImportFragment).requireActivity()
                    val intent = Intent().apply {
                        // Inside apply this sets the Intent's action; the listener's own action
                        // field is a val and is left unchanged.
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.application.packageName, null)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }
