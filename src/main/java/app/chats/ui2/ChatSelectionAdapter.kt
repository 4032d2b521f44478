/*
 * Builds list rows in one of two styles chosen by `type`. Type 0 shows a private room with its
 * name, a remote avatar and a check mark, and any other type shows a round avatar with a stroke
 * when selected. inflateBinding and bindItem branch on `type` in the same way, so bindItem can
 * cast the binding back to the class that inflateBinding produced. Selection is read from each
 * item's isSelected flag and is never changed here. The item is stored in the row's root tag,
 * where a click handler can read it back.
 */
package app.chats.ui2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.adapter.BindingAdapter
import app.chats.ui.ChatsDiffCallback
import avatar.getAvatarDrawable
import app.image.ImageLoader
import databinding.PrivateRoomItemBinding
import app.ui.binding.ShapeItemBinding
import views.ViewFinder as ViewHelpers
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.UserAvatarImg
import com.google.android.material.imageview.ShapeableImageView

/**
 * The diff callback receives 3 when type is 1 and receives 1 for every other type, including 0.
 */
class ChatSelectionAdapter(private val type: Int) :
    BindingAdapter(ChatsDiffCallback(if (type != 1) 1 else 3)) {

    override fun inflateBinding(parent: ViewGroup): ViewBinding {

        return when (type) {
            0 -> {
                // Inflating with attach set to false gives the row the parent's layout params
                // without adding it to the parent, because the list adds rows itself.
                val view = ViewHelpers.inflater(parent).inflate(R.layout.private_room_list_item, parent, false)
                // id of the first child view that could not be found
                var missingId = R.id.check_imageview
                // The lookups are nested so that missingId always names the first view that was
                // not found, since each success moves it to the next id. For example, if both
                // images exist but the name text does not, missingId ends as private_room_name_tv.
                val checkImageview = ViewHelpers.findChildViewById(R.id.check_imageview, view) as ImageView?
                if (checkImageview != null) {
                    missingId = R.id.private_room_imageview
                    val privateRoomImageview =
                        ViewHelpers.findChildViewById(R.id.private_room_imageview, view) as ImageView?
                    if (privateRoomImageview != null) {
                        missingId = R.id.private_room_name_tv
                        val privateRoomNameTv = ViewHelpers.findChildViewById(R.id.private_room_name_tv, view) as TextView?
                        if (privateRoomNameTv != null) {
                            // The root is cast to ConstraintLayout, so this throws
                            // ClassCastException if the layout's root is any other class.
                            return PrivateRoomItemBinding(
                                view as ConstraintLayout,
                                checkImageview,
                                privateRoomImageview,
                                privateRoomNameTv
                            )
                        }
                    }
                }
                // This is reached only when one of the three lookups returned null, and
                // getResourceName puts the readable resource name into the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val view = ViewHelpers.inflater(parent).inflate(R.layout.user_avatar_item, parent, false)
                // The single avatar view is required; without it the row cannot be bound and
                // inflation fails at once.
                val shapeImage = ViewHelpers.findChildViewById(R.id.user_avatar_img_item, view) as ShapeableImageView?
                if (shapeImage == null) {
                    val resourceName = view.resources.getResourceName(R.id.user_avatar_img_item)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                ShapeItemBinding(view as ConstraintLayout, shapeImage)
            }
        }
    }


    override fun bindItem(binding: ViewBinding, item: Any?, position: Int?) {

        when (type) {
            0 -> {
                // These casts throw ClassCastException if the binding or the item does not match
                // the type given to the constructor.
                binding as PrivateRoomItemBinding
                item as PrivateRoomFirebaseDBModel
                // When info or name is null, calling toString on the null value gives the text
                // "null", which the row then displays.
                binding.privateRoomNameTv.text = item.info?.name.toString()

                val requestManager = ImageLoader.with(binding.root.context)
                val avatarUrl = item.info?.roomAvatarImgUrl.toString()
                // The model and its isModelSet flag are set together, and the placeholder is set
                // before into() starts the load.
                val request = requestManager.create(String::class.java)
                request.model = avatarUrl
                request.isModelSet = true
                request.placeholderId = R.drawable.ic_placeholder_group_chat
                request.into(binding.privateRoomImageview)

                // Setting isVisible to false hides the check with GONE, so an unselected row takes
                // no space for it.
                binding.checkImageview.isVisible = item.isSelected
                // In this branch the tag is written only when a position is passed, while the
                // other branch always writes it.
                if (position != null) {
                    binding.root.tag = item
                }
            }
            else -> {
                binding as ShapeItemBinding
                item as UserAvatarImg
                binding.root.tag = item
                // Without a position, neither the stroke nor the image is updated, so the view
                // keeps whatever an earlier bind left on it.
                if (position != null) {
                    binding.root.context.run {
                        if (item.isSelected) {
                            // A selected avatar gets a 5 px blue stroke. The other case resets
                            // both width and colour so that a recycled view does not keep an
                            // earlier selection.
                            binding.shapeImage.strokeWidth = 5.0f
                            binding.shapeImage.setStrokeColorResource(R.color.colorBlue)
                        } else {
                            binding.shapeImage.strokeWidth = 0f
                            binding.shapeImage.setStrokeColorResource(android.R.color.transparent)
                        }
                        // Here `this` is the row's context, taken from run, and the drawable is
                        // chosen from the adapter position.
                        binding.shapeImage.setImageDrawable(
                            getAvatarDrawable(
                                this,
                                position
                            )
                        )
                    }
                }
            }
        }
    }

}
