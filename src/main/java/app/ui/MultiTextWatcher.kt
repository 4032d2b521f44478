/*
 * Handles text edits for several targets chosen by type. onTextChanged drives type 0 (a
 * SearchView's buttons and private-room filtering), type 1 (a chat send button) and type 2 (a
 * password typed one character per field, with clipboard paste). afterTextChanged drives type 3 (a
 * one-time suffix) and any other type outside 0–3 (a TextInputLayout refresh). target must have
 * the class its type expects, or the cast throws.
 */
package app.ui

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.SearchView
import app.privateroom.EnterPrivateRoomDialogFragment
import app.chats.ui2.RedirectMessagesPresenter
import app.textfield.EditTextSuffixHelper
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import com.google.android.material.textfield.TextInputLayout

class MultiTextWatcher(
    @JvmField val target: Any,
    @JvmField val type: Int
) : TextWatcher {
    override fun beforeTextChanged(ignored: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                val searchView = target as SearchView
                // The current text of sV.r is stored in c0 first, so the emptiness test and the
                // calls below see it.
                searchView.c0 = searchView.r.getText()
                val isEmpty = TextUtils.isEmpty(searchView.c0)
                searchView.x(!isEmpty)
                // voiceButton shows only when a0 is set, Q is not and the text is empty, and in
                // that case w is hidden as a side effect. Otherwise only voiceButton is hidden.
                searchView.voiceButton.visibility =
                    if (searchView.a0 && !searchView.Q && isEmpty) {
                        searchView.w.visibility = View.GONE
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                searchView.t()
                searchView.w()
                // Filtering runs only when M is set and the text differs from b0, the text saved
                // from the previous change. M must then be a RedirectMessagesPresenter.
                if (searchView.M != null && !TextUtils.equals(text, searchView.b0)) {
                    val plusOneMessage =
                        searchView.M as RedirectMessagesPresenter
                    val query = text.toString()
                    val model = plusOneMessage.activity.viewModel
                    val privateRooms: Set<PrivateRoomFirebaseDBModel>? = model.privateRooms
                    // With privateRooms null, nothing is published, so filteredPrivateRooms keeps
                    // its last value.
                    if (privateRooms != null) {
                        if (!query.isBlank()) {
                            // keep only the rooms whose name matches the query, ignoring case
                            model.filteredPrivateRooms.value =
                                privateRooms.filter { room ->
                                    (room.info?.name).toString().contains(query, true)
                                }
                        } else {
                            // Blank queries, such as three spaces, publish every room.
                            model.filteredPrivateRooms.value = privateRooms.toList()
                        }
                    }
                }
                // b0 is updated after the comparison above, so the next change is compared against
                // this text.
                searchView.b0 = text.toString()
            }
            1 -> {
                val view = target as ChatRoomActivity
                // Whitespace-only input, e.g. "  ", keeps the send button disabled.
                view.binding.sendButton.isEnabled =
                    text.toString().trim().isNotEmpty()
            }
            2 -> {
                val room = target as EnterPrivateRoomDialogFragment
                // While ready is set, every change event is ignored. The paste branch sets it for
                // its own duration.
                if (!room.ready) {
                    if (!text.isNullOrEmpty()) {
                        // One typed character moves focus to the next index. When the next index
                        // passes 7 (for example 7 becomes 8), focus is cleared, the password is
                        // submitted and the dialog is dismissed.
                        if (text.length == 1) {
                            val nextFocusedIndex = room.focusedIndex + 1
                            if (nextFocusedIndex > 7) {
                                room.focusedIndex = -1
                                room.sixthCharEditText.clearFocus()
                                room.submitPassword()
                                room.dismiss()
                            } else {
                                room.focusedIndex = nextFocusedIndex
                                val editText2 = room.getCharEditText(nextFocusedIndex)
                                editText2?.requestFocus()
                            }
                        } else {
                            // more than one character at once: fill the fields from the clipboard
                            room.ready = true
                            val clipboardManager =
                                room.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val primaryClip = clipboardManager.primaryClip
                            // A missing clip is only logged at level 4, and the fields stay as
                            // they were.
                            if (primaryClip == null) {
                                val logger = logging.LogFactory.logger
                                if (logger.isLoggable(4)) {
                                    logger.log(
                                        4,
                                        logging.ErrorFormatter.tagOf(room),
                                        "Couldn't read clipboard for room password (primaryClip is null)"
                                    )
                                }
                            } else {
                                val str: CharSequence? =
                                    if (primaryClip.itemCount > 0) primaryClip.getItemAt(0).text else null
                                if (!str.isNullOrEmpty()) {
                                    val focusedIndex = room.focusedIndex
                                    room.focusedIndex = 1
                                    // Fills the fields from index 1 upward, each with character
                                    // index-1 of the clip, and stops when a field index has no
                                    // edit text or the clip runs out. For example, "abc" fills
                                    // fields 1 to 3 and stops at 4.
                                    while (room.focusedIndex != -1) {
                                        val editText = room.getCharEditText(room.focusedIndex) ?: break
                                        val c = str.getOrNull(room.focusedIndex - 1) ?: break
                                        editText.setText(c.toString())
                                        room.focusedIndex++
                                    }
                                    // The field that had focus before the paste loses it. The
                                    // password is not submitted here.
                                    room.focusedIndex = -1
                                    room.getCharEditText(focusedIndex)?.clearFocus()
                                } else {
                                    val logger = logging.LogFactory.logger
                                    if (logger.isLoggable(4)) {
                                        logger.log(
                                            4,
                                            logging.ErrorFormatter.tagOf(room),
                                            "Couldn't read clipboard for room password (password was null/empty)"
                                        )
                                    }
                                }
                            }
                            // Clearing ready lets later edits be handled again.
                            room.ready = false
                        }
                    } else {
                        // Empty or null text counts as a deletion, and focus moves back one index
                        // but never to 0 or below. From index 1 the candidate 0 is rejected, so
                        // focus stays put.
                        val previousFocusedIndex = room.focusedIndex - 1
                        if (previousFocusedIndex > 0) {
                            room.focusedIndex = previousFocusedIndex
                            val editText = room.getCharEditText(previousFocusedIndex)
                            editText?.requestFocus()
                        }
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (type) {
            3 -> {
                val editTextSuffixHelper = target as EditTextSuffixHelper
                // A suffix is added only when none is shown, so an existing suffix is never
                // replaced here.
                if (editTextSuffixHelper.textInputLayout.getSuffixText() == null) {
                    editTextSuffixHelper.setSuffixText(EditTextSuffixHelper.suffixFor(editTextSuffixHelper))
                }
            }
            // These types act only in onTextChanged.
            0, 1, 2 -> {
            }
            else -> {
                val textInputLayout = target as TextInputLayout
                textInputLayout.t(
                    !textInputLayout.J0,
                    false
                )
                // The edit length goes to m only when n_3 is set, and to u only when the flag u is
                // set.
                if (textInputLayout.n_3) {
                    textInputLayout.m(editable.length)
                }
                if (textInputLayout.u) {
                    textInputLayout.u(editable.length)
                }
            }
        }
    }
}
