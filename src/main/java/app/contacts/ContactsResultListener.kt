/*
 * Handles fragment results for the contacts list, reading the chosen option's name from the "data"
 * string in the result bundle. With actionType 0 it answers the delete confirmation: on OK it
 * shows a progress dialog, runs getFavoritesUseCase.runById for each selected id on the
 * presenter's io dispatcher, and then calls onContactsDeleted on main. Any other actionType
 * handles the create-contact choice by navigating to the new-contact screen or the import screen.
 */
package app.contacts

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment
import com.garlano.calculatorvault.screens.main.listcontacts.create.UICreateContactOptions
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.dialog.ProgressDialogFragment

class ContactsResultListener(
    private val fragment: ListContactsFragment,
    private val actionType: Int
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (actionType) {
            0 -> {
                // A missing "data" key throws here, and a string that names no enum constant makes
                // valueOf throw IllegalArgumentException.
                val result =
                    result.getString("data") ?: throw NullPointerException(
                        "Action result from fragment can't be null!"
                    )
                val action = DeleteConfirmationDialog.Action.valueOf(result)
                when (action) {
                    DeleteConfirmationDialog.Action.OK -> {
                        val presenter = fragment.presenter
                        val adapter = fragment.adapter!!
                        val selectedIds = adapter.tracker.selection
                        // The selection is copied into a new list before launching, so later
                        // changes to the tracker don't alter the ids the coroutine works on.
                        val selectedItems = selectedIds.toList()
                        val view = presenter.view as ListContactsFragment
                        ProgressDialogFragment().show(view.childFragmentManager, "tag.inprogress")
                        // The loop runs off the main thread, and switching back to main afterwards
                        // lets onContactsDeleted touch views.
                        presenter.scope.launch(presenter.schedulerProvider.io) {
                            for (id in selectedItems) {
                                presenter.getFavoritesUseCase.runById(id)
                            }

                            withContext(presenter.schedulerProvider.main) {
                                presenter.onContactsDeleted()
                            }
                        }
                    }
                    else -> Unit
                }

            }

            else -> {
                val result =
                    result.getString("data") ?: throw NullPointerException("Action result from fragment can't be null!")
                when (UICreateContactOptions.valueOf(result)) {
                    UICreateContactOptions.NEW_CONTACT -> (fragment.presenter.view as ListContactsFragment).findNavController()
                        .navigate(ListContactsToContactNewAction())
                    UICreateContactOptions.IMPORT_FROM_SYSTEM -> (fragment.presenter.view as ListContactsFragment).findNavController()
                        .navigate(ActionOnlyNavDirections(R.id.action_listContactsFragment_to_contactImportFragment))
                    else -> Unit
                }
            }
        }
    }
}
