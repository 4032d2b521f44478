/*
 * Holds two callbacks of the vault home fragment, chosen by id. Id 0 reacts to the result of
 * folder creation, and any other id reacts to a back press. A created folder makes the presenter
 * reload its folders in the presenter's scope, with the ad launched as a child coroutine so the
 * reload does not wait for it. A back press only acts while the fragment is resumed.
 */
package app.hilt.fragment

import androidx.activity.OnBackPressedCallback
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.main.VaultHomeFragment
import folder.create.FolderCreated
import folder.create.FolderCreationCancelled
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * invoke runs the body chosen by id and casts the single argument to the type that body expects,
 * so a wrong argument type throws ClassCastException.
 */
class VaultHomeBackHandler(val self: VaultHomeFragment, val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any = when (id) {
        0 -> { p0 as java.io.Serializable
            when (p0) {
                // Cancelling creation leaves the folder list as it is.
                FolderCreationCancelled -> {}
                is FolderCreated -> {
                    val presenter = self.presenter
                    presenter.scope.launch {
                        launch { presenter.interstitialAd.showIfReady() }
                        presenter.loadFolders()
                    }
                }
            }
            Unit
        }
        else -> { p0 as OnBackPressedCallback
            if (self.resumed) {
                val presenter = self.presenter
                // Clears the authenticated flag and the fragment's resumed flag, so a repeated
                // press before the fragment resumes again does nothing.
                presenter.userAuthenticator.authenticated.set(false)
                (presenter.view as VaultHomeFragment).resumed = false
                // Going back from the vault returns to the calculator screen
                val fragment = presenter.view as VaultHomeFragment
                val activity = fragment.requireActivity()
                fragment.startActivity(PasswordCalculatorActivity.newIntent(activity, true))
                // Finishing the activity after starting the calculator means the vault is not left
                // beneath it in the task.
                activity.finish()
            }
            Unit
        }
    }

}
