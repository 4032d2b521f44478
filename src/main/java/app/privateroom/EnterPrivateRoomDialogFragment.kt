/*
 * Shows a dialog where the user types a room password one character per box across seven text
 * fields, then asks the activity-scoped view model to join the private room with it. The dialog
 * view is inflated and bound in onCreateDialog, and onViewCreated attaches the button, focus, key
 * and text listeners to that binding. All listeners share focusedIndex, the 1-based position of
 * the box that last gained focus, which drives moving forward on typing, stepping back on delete,
 * and restoring focus across pause and resume. Submitting needs a signed-in Firebase user; without
 * one the host activity is finished.
 */
package app.privateroom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.ChatsMainActivityViewModel
import com.google.firebase.auth.FirebaseAuth
import databinding.ContactImportBinding
import views.ViewFinder as ViewLookup

class EnterPrivateRoomDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog; onCreateView and every later callback read it, so it must be set
     * before the view is requested.
     */
    lateinit var binding: ContactImportBinding
    /**
     * 1-based box position, or -1 before any box has gained focus; only the focus listeners write
     * it.
     */
    var focusedIndex = -1
    var resumed: Boolean = false
    /**
     * Overwritten with hasFocus on every focus change of any box, so it follows the most recent
     * focus event.
     */
    var ready: Boolean = false

    /**
     * Aliases of the seven binding fields, assigned in onViewCreated and numbered 1 to 7 by
     * getCharEditText.
     */
    lateinit var firstCharEditText: EditText
    lateinit var secondCharEditText: EditText
    lateinit var thirdCharEditText: EditText
    lateinit var fourthCharEditText: EditText
    lateinit var fifthCharEditText: EditText
    lateinit var sixthCharEditText: EditText
    lateinit var seventhCharEditText: EditText

    private val viewModel: ChatsMainActivityViewModel by activityViewModels()

    /**
     * Indexes outside 1 to 7 give null, so stepping back from box 1 or forward from box 7 finds no
     * target and focus stays put.
     */
    fun getCharEditText(index : Int) : EditText? {
        return when (index) {
            1 -> firstCharEditText
            2 -> secondCharEditText
            3 -> thirdCharEditText
            4 -> fourthCharEditText
            5 -> fifthCharEditText
            6 -> sixthCharEditText
            7 -> seventhCharEditText
            else -> null
        }
    }

    /**
     * Boxes are joined in order 1 to 7, so empty boxes simply drop out: "1", "2", "", "4", "", "",
     * "" gives "124".
     */
    fun submitPassword() {
        val password = (binding.roomPasswordTextInputLayout1.text.toString() +
                binding.roomPasswordTextInputLayout2.text.toString() +
                binding.roomPasswordTextInputLayout3.text.toString() +
                binding.roomPasswordTextInputLayout4.text.toString() +
                binding.roomPasswordTextInputLayout5.text.toString() +
                binding.roomPasswordTextInputLayout6.text.toString() +
                binding.roomPasswordTextInputLayout7.text.toString()).trim()
        // The password and the user's uid go to the view model; the dialog itself does not dismiss
        // here.
        FirebaseAuth.getInstance().currentUser?.let { currentUser ->
            viewModel.joinPrivateRoom(password, currentUser.uid)
        } ?: run {
            requireActivity().finish()
        }
    }

    /**
     * Focus is requested at once and again after 500 ms, so the request is repeated if the first
     * one does not take hold.
     */
    private fun requestFocusDelayed(editText : EditText) {
        try {
            editText.requestFocus()
            editText.postDelayed({ editText.requestFocus() }, 500)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the binding by hand from looked-up views rather than inflating through the binding
     * class.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            val layoutInflater = activity.layoutInflater
            // Inflated with no parent because the AlertDialog supplies its own container through
            // setView.
            val dialogView = layoutInflater.inflate(R.layout.fragment_enter_private_room_dialog, null, false)

            // Looks up a required child of the dialog layout and fails if the layout lacks it
            fun <T : View> requireChild(id: Int): T {
                @Suppress("UNCHECKED_CAST")
                return ViewLookup.findChildViewById(id, dialogView) as T?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + dialogView.resources.getResourceName(id)
                    )
            }

            val buttonCancel = requireChild<Button>(R.id.button_cancel)
            val buttonContinue = requireChild<Button>(R.id.button_continue)
            val descriptionText = requireChild<TextView>(R.id.join_private_room_text_description_tv)
            val passwordChar1 = requireChild<EditText>(R.id.room_password_text_input_layout_1)
            val passwordChar2 = requireChild<EditText>(R.id.room_password_text_input_layout_2)
            val passwordChar3 = requireChild<EditText>(R.id.room_password_text_input_layout_3)
            val passwordChar4 = requireChild<EditText>(R.id.room_password_text_input_layout_4)
            val passwordChar5 = requireChild<EditText>(R.id.room_password_text_input_layout_5)
            val passwordChar6 = requireChild<EditText>(R.id.room_password_text_input_layout_6)
            val passwordChar7 = requireChild<EditText>(R.id.room_password_text_input_layout_7)
            // Arguments follow the binding constructor's order: root, two buttons, description
            // text, then boxes 1 to 7.
            binding = ContactImportBinding(
                dialogView as LinearLayout, buttonCancel, buttonContinue, descriptionText,
                passwordChar1, passwordChar2, passwordChar3, passwordChar4,
                passwordChar5, passwordChar6, passwordChar7
            )

            val builder = AlertDialog.Builder(activity)
            builder.setView(binding.root)
            val dialog = builder.create()
            // Returned as the fragment's dialog; binding.root is the same view onCreateView hands
            // back.
            dialog
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root already attached to the AlertDialog rather than inflating a second
        // copy.
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Drops focus from the current box and hides the keyboard so it does not stay open while
        // the fragment is paused.
        getCharEditText(focusedIndex)?.clearFocus()
        val view = binding.root
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Puts focus back on the box recorded in focusedIndex when the fragment returns to the
        // foreground.
        requestFocusDelayed(getCharEditText(focusedIndex)!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the dialog window background transparent so only the layout's own drawing shows.
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.buttonCancel.setOnClickListener{dismiss()}
        binding.buttonContinue.setOnClickListener{submitPassword()}

        firstCharEditText = binding.roomPasswordTextInputLayout1
        secondCharEditText = binding.roomPasswordTextInputLayout2
        thirdCharEditText = binding.roomPasswordTextInputLayout3
        fourthCharEditText = binding.roomPasswordTextInputLayout4
        fifthCharEditText = binding.roomPasswordTextInputLayout5
        sixthCharEditText = binding.roomPasswordTextInputLayout6
        seventhCharEditText = binding.roomPasswordTextInputLayout7

        // Each box records its position when it gains focus; losing focus leaves focusedIndex
        // unchanged.
        firstCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 1
        }
        secondCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 2
        }
        thirdCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 3
        }
        fourthCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 4
        }
        fifthCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 5
        }
        sixthCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 6
        }
        seventhCharEditText.setOnFocusChangeListener { _, hasFocus ->
            ready = hasFocus
            if (hasFocus) focusedIndex = 7
        }

        // Deleting in an empty field moves focus back to the previous one
        val pinKeyListener = View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                getCharEditText(focusedIndex)?.text.isNullOrEmpty()
            ) {
                // Example: box 4 is focused and empty, DEL goes down, so box 3 gets focus.
                // Returning false lets the event continue to normal handling.
                getCharEditText(focusedIndex - 1)?.requestFocus()
            }
            false
        }
        // Box 1 gets no key listener, since it has no box before it.
        secondCharEditText.setOnKeyListener(pinKeyListener)
        thirdCharEditText.setOnKeyListener(pinKeyListener)
        fourthCharEditText.setOnKeyListener(pinKeyListener)
        fifthCharEditText.setOnKeyListener(pinKeyListener)
        sixthCharEditText.setOnKeyListener(pinKeyListener)
        seventhCharEditText.setOnKeyListener(pinKeyListener)

        // Typing a character moves focus on to the next field
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // One watcher serves all seven boxes, so the step forward uses focusedIndex rather
            // than which box changed.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    // Example: typing "a" into box 3 moves focus to box 4; in box 7, index 8 gives
                    // null and focus stays.
                    getCharEditText(focusedIndex + 1)?.let { nextEditText ->
                        requestFocusDelayed(nextEditText)
                    }
                }
            }
        }
        firstCharEditText.addTextChangedListener(watcher)
        secondCharEditText.addTextChangedListener(watcher)
        thirdCharEditText.addTextChangedListener(watcher)
        fourthCharEditText.addTextChangedListener(watcher)
        fifthCharEditText.addTextChangedListener(watcher)
        sixthCharEditText.addTextChangedListener(watcher)
        seventhCharEditText.addTextChangedListener(watcher)

        // Starts input at box 1 once the listeners are in place, so its focus listener sets
        // focusedIndex to 1.
        requestFocusDelayed(firstCharEditText)
    }

    companion object {
        const val INITIAL_FOCUS_INDEX = 0
    }
}
