/*
 * Handles clicks for many screens through one numeric code chosen at construction, casting target
 * and parent to the pair of types that code expects. Codes 0, 1, 3, 4, 6 and 8 read the holder's
 * current adapter position and ignore the click while it is -1. They then either report the item
 * to the adapter's callback or toggle it in a selection set and refresh an import button. Codes 2,
 * 5 and 7 open a popup menu on a detail screen, while 9 and 10 validate the PIN and
 * security-question forms before launching a save in the presenter's scope. Codes 11 and 12 pass a
 * chat model to the list adapter's callback, and 13 and every other code go to outside handlers.
 */
package app.base.adapter

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import ads.ControllerTask
import app.audio.AudioDetailResultListener
import app.chats.ui.ChatListAdapter
import app.contact.ui.ContactViewHolder
import app.contact.ui.ContactsAdapter
import app.domain.model.AudioInfo
import app.domain.model.ContactSummary
import app.domain.model.VideoInfo
import app.importaudio.ImportAudioAdapter
import app.importaudio.ImportAudioViewHolder
import app.importphoto.ImportPhotoAdapter
import app.importphoto.ImportPhotoViewHolder
import app.importvideo.ImportVideoAdapter
import app.importvideo.VideoItemViewHolder
import app.photodetail.PhotoDetailResultListener
import app.ui.binding.EditFieldsBinding
import app.ui.binding.PreferenceScreenBinding
import app.ui.binding.VariantLayoutBinding
import app.security.question.UpdateSecurityQuestion
import bindings.ContactImportBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment
import contactimport.ContactDetailOpener
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment
import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.criteo.publisher.CloseButton
import com.criteo.publisher.l_2
import com.inmobi.media.a9_2
import com.inmobi.media.o8_2
import kotlinx.coroutines.launch
import pin.ChangePinDialog
import pin.savePin
import android.widget.PopupMenu
import videodetail2.VideoDetailResultListener

/**
 * The listener code picks the branch in onClick. If target or parent is not the type that branch
 * casts to, the click throws ClassCastException instead of being ignored.
 */
class ItemClickListener(val listener: Int, val target: Any, val parent: Any) :
    View.OnClickListener {

    /**
     * Branches that need a position read bindingAdapterPosition at click time rather than storing
     * one, because rows may have moved since they were bound.
     */
    override fun onClick(view: View) {
        when (listener) {
            0 -> {
                val holder = target as BaseItemHolder
                val adapter = parent as MultiViewAdapter
                // -1 is RecyclerView's NO_POSITION, returned while the holder has no adapter
                // position, for example while it is being removed. Indexing currentList with it
                // would throw.
                val position: Int = holder.bindingAdapterPosition
                if (position != -1) {
                    val item = adapter.currentList[position]
                    // item!! throws NullPointerException if the list holds a null at this
                    // position, so the callback only receives non-null items. A null callback
                    // makes the click do nothing.
                    adapter.itemClickListener?.invoke(position, item!!)
                }
            }

            1 -> {
                // Same flow as code 0, used by ItemViewHolder rows of a BindingAdapter, where the
                // callback field is named listener.
                val holder = target as ItemViewHolder<*>
                val adapter = parent as BindingAdapter<*, *>
                val position: Int = holder.bindingAdapterPosition
                if (position != -1) {
                    val item = adapter.currentList[position]
                    adapter.listener?.invoke(position, item!!)
                }
            }

            2 -> {
                val fragment = target as AudioDetailFragment
                val binding = parent as calculator.vault.hide.app.lock.photos.free.databinding.FragmentAudioDetailBinding
                // requireContext throws IllegalStateException if the fragment is detached. The
                // popup is anchored to the settings button, and menu picks go to
                // AudioDetailResultListener built with the fragment and the fixed value 5.
                val popup = PopupMenu(fragment.requireContext(), binding.settingsButton)
                popup.getMenuInflater().inflate(R.menu.audio_detail_menu, popup.menu)
                popup.setOnMenuItemClickListener(AudioDetailResultListener(fragment, 5))
                popup.show()
            }

            3 -> {
                val holder = target as ImportAudioViewHolder
                val adapter = parent as ImportAudioAdapter
                val position: Int = holder.bindingAdapterPosition
                if (position != -1) {
                    val item = adapter.currentList[position] as AudioInfo
                    val selected = adapter.selectedItems
                    // remove returns false when the item was not selected, so this one line
                    // toggles membership: a selected item is dropped and an unselected one is
                    // added. AudioInfo equality decides which entry counts as the same item.
                    if (!selected.remove(item)) selected.add(item)
                    // Rebinds only this row so its selected look is redrawn.
                    adapter.notifyItemChanged(position)
                    val selectionListener = adapter.itemClickListener
                    // The callback is not invoked in this branch; it only gates the button update,
                    // and the fragment is found from the clicked view instead.
                    if (selectionListener != null) {
                        val size = selected.size
                        // findFragment walks up from the clicked view and throws
                        // IllegalStateException if the view is not inside a fragment.
                        val fragment = FragmentManager.findFragment<ImportAudioFragment>(view)
                        val binding = fragment.binding
                        // With a null binding the selection still changes, but the button is left
                        // as it was.
                        if (binding != null) {
                            val importButton = binding.ctaImport
                            importButton.isEnabled = size > 0
                            // Example: with two items already selected, tapping a third makes size
                            // 3, enables the button and sets its label to the import text plus "
                            // (3)". Deselecting the last item gives size 0, disables the button
                            // and restores the plain label.
                            importButton.text = if (size <= 0) fragment.getString(R.string.TRANS_VAULT_IMPORT)
                            else fragment.getString(R.string.TRANS_VAULT_IMPORT) + " (" + size + ")"
                        }
                    }
                }
            }

            4 -> {
                val holder = target as ContactViewHolder
                val adapter = parent as ContactsAdapter
                val position: Int = holder.bindingAdapterPosition
                if (position != -1) {
                    val item = adapter.currentList[position] as ContactSummary
                    val selected = adapter.selectedContacts
                    if (!selected.remove(item)) {
                        selected.add(item)
                    }
                    adapter.notifyItemChanged(position)
                    // The safe cast means a listener of any other type skips the button update,
                    // while the selection toggle above still happens.
                    val selectionListener = adapter.listener as? ContactDetailOpener
                    if (selectionListener != null) {
                        val size = selected.size
                        // Here the fragment comes from the listener object, not from the view tree
                        // as in code 3.
                        val fragment = selectionListener.fragment
                        val binding = fragment.binding
                        if (binding != null) {
                            val importButton = binding.ctaImport
                            importButton.isEnabled = size > 0
                            importButton.text = if (size <= 0) fragment.getString(R.string.TRANS_VAULT_IMPORT)
                            else fragment.getString(R.string.TRANS_VAULT_IMPORT) + " (" + size + ")"
                        }
                    }
                }
            }

            5 -> {
                val fragment = target as PhotoDetailFragment
                val binding = parent as calculator.vault.hide.app.lock.photos.free.databinding.FragmentPhotoDetailBinding
                // Same popup flow as code 2, for photo details, using the photo menu and
                // PhotoDetailResultListener.
                val popup = PopupMenu(fragment.requireContext(), binding.settingsButton)
                popup.getMenuInflater().inflate(R.menu.photo_detail_menu, popup.menu)
                popup.setOnMenuItemClickListener(PhotoDetailResultListener(fragment, 5))
                popup.show()
            }

            6 -> {
                val holder = target as ImportPhotoViewHolder
                val adapter = parent as ImportPhotoAdapter
                val position: Int = holder.bindingAdapterPosition
                if (position != -1) {
                    // Selection is keyed by the id from getItemId rather than by the item, so two
                    // rows returning the same id count as one entry in selectedIds.
                    val item = adapter.getItemId(position)
                    val selected = adapter.selectedIds
                    if (selected.contains(item)) selected.remove(item)
                    else selected.add(item)
                    adapter.notifyItemChanged(position)
                    val selectionListener = adapter.presenter
                    if (selectionListener != null) {
                        val size = selected.size
                        val fragment = selectionListener.fragment
                        val binding = fragment.binding
                        if (binding != null) {
                            val importButton = binding.actionButton
                            importButton.isEnabled = size > 0
                            // size is never negative, so testing == 0 gives the same labels as the
                            // <= 0 tests in codes 3, 4 and 8.
                            importButton.text = if (size == 0) fragment.getString(R.string.TRANS_VAULT_IMPORT)
                            else fragment.getString(R.string.TRANS_VAULT_IMPORT) + " (" + size + ")"
                        }
                    }
                }
            }

            7 -> {
                val fragment = target as VideoDetailFragment
                val binding = parent as VariantLayoutBinding
                // floatingButton must be an ImageButton for this cast to anchor the popup;
                // otherwise the click throws ClassCastException.
                val popup = PopupMenu(fragment.requireContext(), binding.floatingButton as ImageButton)
                popup.getMenuInflater().inflate(R.menu.video_detail_menu, popup.menu)
                popup.setOnMenuItemClickListener(VideoDetailResultListener(fragment, 5))
                popup.show()
            }

            8 -> {
                val holder = target as VideoItemViewHolder
                val adapter = parent as ImportVideoAdapter
                val position: Int = holder.bindingAdapterPosition
                if (position != -1) {
                    val item = adapter.currentList[position]
                    val selected = adapter.selectedItems
                    // Same remove-or-add toggle as code 3, using the video item's equality.
                    if (!selected.remove(item)) {
                        selected.add(item)
                    }
                    adapter.notifyItemChanged(position)
                    // As in codes 4 and 6, the fragment whose button is updated comes from the
                    // adapter's listener object.
                    val selectionListener = adapter.itemListener
                    if (selectionListener != null) {
                        val size = selected.size
                        val fragment = selectionListener.fragment
                        val binding = fragment.binding
                        if (binding != null) {
                            val importButton = binding.ctaImport
                            importButton.isEnabled = size > 0
                            importButton.text = if (size <= 0) fragment.getString(R.string.TRANS_VAULT_IMPORT)
                            else fragment.getString(R.string.TRANS_VAULT_IMPORT) + " (" + size + ")"
                        }
                    }
                }
            }

            9 -> {
                val dialog = target as ChangePinDialog
                val binding = parent as EditFieldsBinding
                val presenter = dialog.presenter
                // hintText holds the old PIN, contentField the new one and secondField the
                // confirmation. Each must be an EditText or its cast throws.
                val oldPin = (binding.hintText as EditText).text.toString()
                val newPin = (binding.contentField as EditText).text.toString()
                val confirmation = (binding.secondField as EditText).text.toString()
                // Clear previous errors before validating
                val viewBinding = (presenter.view as ChangePinDialog).binding!!
                // subtitleText shows old-PIN errors and titleText shows new-PIN errors. Both are
                // reset on every click, so only the current failure stays visible.
                val oldPinError = viewBinding.subtitleText
                oldPinError.text = ""
                oldPinError.isVisible = false
                val pinError = viewBinding.titleText
                pinError.text = ""
                pinError.isVisible = false
                // The checks run in order and stop at the first failure. With no PIN stored,
                // getString returns null, which no entered string equals, so the old-PIN error
                // always shows.
                if (oldPin != presenter.authenticator.preferences.getString("data.pref.vault.pin", null)) {
                    val errorBinding = (presenter.view as ChangePinDialog).binding!!
                    val errorText = errorBinding.subtitleText
                    errorText.setText(R.string.TRANS_CHANGE_PIN_ERROR_OLD_PIN_INCORRECT)
                    errorText.isVisible = true
                } else if (newPin != confirmation) {
                    val errorBinding = (presenter.view as ChangePinDialog).binding!!
                    val errorText = errorBinding.titleText
                    errorText.setText(R.string.TRANS_PASSWORD_ERROR_CONFIRM)
                    errorText.isVisible = true
                } else if (newPin.toIntOrNull() != null && newPin.length == 4) {
                    // The block from savePin runs on the presenter's io dispatcher inside its
                    // scope; this branch sets no error text.
                    presenter.scope.launch(presenter.schedulerProvider.io, block = savePin(presenter, newPin))
                } else {
                    val errorBinding = (presenter.view as ChangePinDialog).binding!!
                    val errorText = errorBinding.titleText
                    errorText.setText(R.string.TRANS_PASSWORD_ERROR_NOT_PASSWORD)
                    errorText.isVisible = true
                }
            }

            10 -> {
                val fragment = target as ChangeSecurityQuestionFragment
                val binding = parent as PreferenceScreenBinding
                val presenter = fragment.presenter
                // listView is read as an AutoCompleteTextView holding the question and inputField
                // as the answer. Views of any other type make these casts throw.
                val question = (binding.listView as AutoCompleteTextView).text.toString()
                val answer = (binding.inputField as EditText).text.toString()
                val viewBinding = (presenter.view as ChangeSecurityQuestionFragment).binding
                // A null binding skips the reset. iconView flags a missing question and titleText
                // flags a missing answer.
                if (viewBinding != null) {
                    (viewBinding.iconView as TextView).isVisible = false
                    viewBinding.titleText.isVisible = false
                }
                // The two empty checks run independently, so an empty question and an empty answer
                // show both errors at once. The update is launched only when both fields are
                // filled.
                if (question.isEmpty() || answer.isEmpty()) {
                    if (question.isEmpty()) {
                        val errorBinding = (presenter.view as ChangeSecurityQuestionFragment).binding
                        if (errorBinding != null) {
                            (errorBinding.iconView as TextView).isVisible = true
                        }
                    }
                    if (answer.isEmpty()) {
                        val errorBinding = (presenter.view as ChangeSecurityQuestionFragment).binding
                        if (errorBinding != null) {
                            errorBinding.titleText.isVisible = true
                        }
                    }
                } else {
                    // Launched in the presenter's scope with its default context, unlike the PIN
                    // save, which picks the io dispatcher.
                    presenter.scope.launch {
                        UpdateSecurityQuestion(presenter, question, answer).run()
                    }
                }
            }

            11 -> {
                val adapter = target as ChatListAdapter
                val model = parent as PrivateRoomInfoFirebaseDBModel
                // The model is fixed when this listener is constructed, so the callback gets it
                // directly without a position lookup. A null callback ignores the click.
                adapter.onItemSelected?.invoke(model)
            }

            12 -> {
                val adapter = target as ChatListAdapter
                // Same as code 11, but passes a user model to the same callback.
                val model = parent as UserFirebaseDBModel
                adapter.onItemSelected?.invoke(model)
            }

            13 -> {
                val closeButton = target as CloseButton
                val controller = parent as l_2
                // The close button's listener is cleared before the task is handed over, so
                // further taps on it no longer reach this branch.
                closeButton.setOnClickListener(null)
                controller.k(ControllerTask(controller, 0))
            }

            else -> a9_2.a(target as a9_2, parent as o8_2, view)
        }
    }
}
