package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout chat_list_item (a row of the rooms list). */
class RoomBinding(
    private val rootView: RelativeLayout,
    val messageTimestamp: TextView,
    val newMessagesCounterTv: TextView,
    val roomName: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
