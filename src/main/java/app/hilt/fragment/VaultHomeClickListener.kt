/*
 * Routes taps on the vault home screen by index: 0 opens the create-folder dialog, 1 goes to
 * settings, 2 opens the chat landing activity, 3 goes to contacts, and any other value goes to
 * notes. Navigation uses the fragment's NavController with action-only directions, so no arguments
 * travel with it.
 */
package app.hilt.fragment

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.VaultHomeFragment
import com.garlano.chats.screens.landing.ChatLandingActivity
import folder.create.CreateFolderFragment

class VaultHomeClickListener(
    private val fragment: VaultHomeFragment,
    private val which: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (which) {
            0 -> {
                // The dialog is hosted by the child fragment manager of presenter.getView(). That
                // view is cast to VaultHomeFragment, and the cast throws if it is any other type.
                CreateFolderFragment().show(
                    (fragment.presenter.getView() as VaultHomeFragment).childFragmentManager,
                    null
                )
            }

            1 -> {
                fragment.findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_vaultHomeFragment_to_vaultSettingsFragment)
                )
            }

            2 -> {
                // Sets resumed to false on the presenter's view, then starts ChatLandingActivity
                // with that view's context.
                val resumed = fragment.presenter
                (resumed.getView() as VaultHomeFragment).resumed = false
                val view = resumed.getView() as VaultHomeFragment
                view.startActivity(
                    ChatLandingActivity.newIntent(
                        view.requireContext()
                    )
                )
            }

            3 -> {
                fragment.findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_vaultHomeFragment_to_listContactsFragment)
                )
            }

            else -> {
                fragment.findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_vaultHomeFragment_to_listNotesFragment)
                )
            }
        }
    }
}
