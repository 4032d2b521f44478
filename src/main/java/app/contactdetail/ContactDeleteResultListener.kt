package app.contactdetail

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.listcontacts.detail.ContactDetailFragment
import kotlinx.coroutines.launch

/** The delete confirmation's answer on the contact detail screen: OK deletes the contact, then the screen closes. */
class ContactDeleteResultListener(private val fragment: ContactDetailFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val data = result.getString("data") ?: throw NullPointerException("Action result from fragment can't be null!")
        if (DeleteConfirmationDialog.Action.valueOf(data) == DeleteConfirmationDialog.Action.OK) {
            val presenter = fragment.presenter
            presenter.scope.launch(presenter.schedulerProvider.io) { LoadContactCoroutine(presenter).run() }
        }
    }
}
