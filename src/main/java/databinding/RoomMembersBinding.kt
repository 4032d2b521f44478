package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of layout activity_room_members: the members list. */
class RoomMembersBinding(val kind: Int, val childView: RecyclerView, val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}
