/*
 * Shows the room password in a titleless dialog with a transparent window, and wires its copy, SMS
 * and email buttons to RoomPasswordClickListener. The password comes from the fragment arguments
 * and is read in onCreate. onCreateDialog inflates the layout, builds the binding and fills in the
 * subtitle text. onCreateView and onViewCreated reuse that binding, so the dialog must be created
 * before the view is requested. While started, the fragment listens on the default EventBus for an
 * event saying SMS sharing is unavailable and shows a toast when it arrives.
 */
package roompassword

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.hilt.fragment.InjectableFragment
import androidx.appcompat.app.AlertDialog.Builder as AppDialogBuilder
import databinding.PrivateRoomPasswordBinding as EditFieldsBinding
import calculator.vault.hide.app.lock.photos.free.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vault.InviteSmsNotAvailableEvent
import androidx.viewbinding.ViewBindings
class RoomPasswordDialogFragment : InjectableFragment(8) {

    /**
     * This stays null when the fragment has no arguments or the key is absent, and the click
     * listener reads it directly.
     */
    var password: String? = null
    private lateinit var binding: EditFieldsBinding

    /**
     * Events arrive on the main thread, so the toast is shown directly, and they are only received
     * between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotInviteFriendsBySmsNotAvailableEvent(event: InviteSmsNotAvailableEvent) {
        Toast.makeText(
            requireContext(),
            R.string.TRANS_SHARE_VIA_SMS_NOT_AVAILABLE,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            password = arguments?.getString("room_password_dialog_extra")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog builder and inflater both need the host activity, so building the dialog
        // while detached fails at once.
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val alertDialogBuilder = AppDialogBuilder(activity)
        val layoutInflater = activity.layoutInflater
        val view = layoutInflater.inflate(R.layout.fragment_private_room_password, null, false)

        // every child view of the layout is required
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each lookup is cast and null-checked, and a missing ID throws a NullPointerException
        // that names the resource through missingView.
        val copyButton = ViewBindings.findChildViewById(view, R.id.copy_btn) as Button?
            ?: throw missingView(R.id.copy_btn)
        val passwordSubtitleText = ViewBindings.findChildViewById(view, R.id.password_subtitle_txt) as TextView?
            ?: throw missingView(R.id.password_subtitle_txt)
        val passwordText = ViewBindings.findChildViewById(view, R.id.password_txt) as TextView?
            ?: throw missingView(R.id.password_txt)
        val resetPinMessage = ViewBindings.findChildViewById(view, R.id.reset_pin_message) as TextView?
            ?: throw missingView(R.id.reset_pin_message)
        val roomPasswordTitle = ViewBindings.findChildViewById(view, R.id.room_password_title) as TextView?
            ?: throw missingView(R.id.room_password_title)
        val shareEmailButton = ViewBindings.findChildViewById(view, R.id.share_email_btn) as Button?
            ?: throw missingView(R.id.share_email_btn)
        val shareSmsButton = ViewBindings.findChildViewById(view, R.id.share_sms_btn) as Button?
            ?: throw missingView(R.id.share_sms_btn)
        // The layout root must be a LinearLayout, otherwise this cast throws.
        binding = EditFieldsBinding(
            view as LinearLayout,
            copyButton,
            passwordSubtitleText,
            passwordText,
            resetPinMessage,
            roomPasswordTitle,
            shareEmailButton,
            shareSmsButton
        )

        alertDialogBuilder.setView(binding.root)
        // The password goes into subtitleText, and a null password leaves that text empty.
        binding.subtitleText.text = password
        val dialog = alertDialogBuilder.create()
        // Dropping the title and clearing the window background leaves only the inflated layout's
        // own background visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This returns the view already built in onCreateDialog, and if that has not run, reading
        // the lateinit binding throws.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button gets its own listener, and its action code selects copy, SMS share or email
        // share.
        binding.button1.setOnClickListener(
            RoomPasswordClickListener(
                this,
                RoomPasswordClickListener.ACTION_CLIPBOARD_ACTION
            )
        )
        binding.button2.setOnClickListener(
            RoomPasswordClickListener(
                this,
                RoomPasswordClickListener.ACTION_SHARE_VIA_SMS
            )
        )
        binding.button3.setOnClickListener(
            RoomPasswordClickListener(
                this,
                RoomPasswordClickListener.ACTION_SHARE_VIA_EMAIL
            )
        )
    }
}
