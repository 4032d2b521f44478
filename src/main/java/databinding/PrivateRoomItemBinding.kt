package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout private_room_list_item (a room to forward messages to). */
class PrivateRoomItemBinding(
    private val rootView: ConstraintLayout,
    val checkImageview: ImageView,
    val privateRoomImageview: ImageView,
    val privateRoomNameTv: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
