/*
 * Holds the views of a password screen: title, subtitle, password text, reset message and copy,
 * SMS and email buttons. Four getters give second names to existing views; they add no views.
 */
package databinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout fragment_private_room_password: the password and its copy/SMS/email buttons. */
class PrivateRoomPasswordBinding(
    private val rootView: LinearLayout,
    val copyBtn: Button,
    val passwordSubtitleTxt: TextView,
    val passwordTxt: TextView,
    val resetPinMessage: TextView,
    val roomPasswordTitle: TextView,
    val shareEmailBtn: Button,
    val shareSmsBtn: Button,
) : ViewBinding {
    /**
     * subtitleText returns passwordTxt, not passwordSubtitleTxt.
     */
    val subtitleText: TextView get() = passwordTxt
    /**
     * button1, button2 and button3 map in order to copy, SMS and email.
     */
    val button1: Button get() = copyBtn
    val button2: Button get() = shareSmsBtn
    val button3: Button get() = shareEmailBtn

    override fun getRoot(): LinearLayout = rootView
}
