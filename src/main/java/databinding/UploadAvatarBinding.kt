package databinding

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garlano.chats.base.customviews.TextDividerView
import com.google.android.material.imageview.ShapeableImageView

/** View binding of layout fragment_upload_user_avatar: the avatar, the built-in ones and the picture button. */
class UploadAvatarBinding(
    private val rootView: ConstraintLayout,
    val content: ShapeableImageView,
    val list: RecyclerView,
    val action: Button,
    val textDivider: TextDividerView,
    val uploadDivider: TextDividerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
