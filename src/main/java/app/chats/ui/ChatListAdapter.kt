package app.chats.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.base.adapter.ItemClickListener as ClickListener

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.android.material.imageview.ShapeableImageView

import app.adapter.BindingAdapter

import core.DateUtils

import app.ui.binding.AvatarCardBinding
import databinding.RoomBinding

import app.avatar.AvatarLoader

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import avatar.getAvatarDrawable
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
/**
 * The constructor decides the mode. An AvatarLoader gives user cards (viewType 1, diff classId 2).
 * A String gives room rows (viewType 0, diff classId 0). source keeps that argument.
 */
class ChatListAdapter : BindingAdapter {
    val viewType: Int
    val source: Any

    constructor(avatarLoader: AvatarLoader) : super(ChatsDiffCallback(2)) {
        this.viewType = 1
        this.source = avatarLoader
    }

    constructor(str: String) : super(ChatsDiffCallback(0)) {
        this.viewType = 0
        this.source = str
    }

    override fun bindItem(binding: ViewBinding, item: Any?, position: Int?) {
        when (this.viewType) {
            0 -> {
                val roomBinding = binding as RoomBinding
                val privateRoomInfoFirebaseDBModel = item as PrivateRoomInfoFirebaseDBModel
                val root = roomBinding.root
                val context = root.context
                roomBinding.roomName.text = privateRoomInfoFirebaseDBModel.name
                val textView = roomBinding.newMessagesCounterTv
                // The counter shows only when the unread count is above 0, with null counting as
                // 0. 0 is View.VISIBLE and 8 is View.GONE.
                textView.visibility = if ((privateRoomInfoFirebaseDBModel.numNewMessages ?: 0L) > 0L) 0 else 8
                val numNewMessages = privateRoomInfoFirebaseDBModel.numNewMessages ?: 0L
                if (numNewMessages > 0L) {
                    // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL. Unread counts are bold
                    // black, and 0 uses the dark colour.
                    textView.setTypeface(textView.typeface, 1)
                    textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                } else {
                    textView.setTypeface(textView.typeface, 0)
                    textView.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlack))
                }
                textView.text = numNewMessages.toString()
                // Throws NullPointerException for a room without a timestamp.
                val timestamp = privateRoomInfoFirebaseDBModel.timestamp!!
                val currentTimeMillis = System.currentTimeMillis()
                // This counts calendar days between local dates, not 24-hour spans. For example,
                // 23:50 yesterday and 00:10 today give 1. A future timestamp gives a negative
                // value and takes the full-date branch.
                val daysBetween = ChronoUnit.DAYS.between(
                    DateUtils.toLocalDate(timestamp),
                    DateUtils.toLocalDate(currentTimeMillis)
                )
                val str: String
                // The text is "HH:mm" for today, "<yesterday text> HH:mm" for the previous day,
                // and "yyyy-MM-dd HH:mm" otherwise.
                if (daysBetween == 0L) {
                    str = DateUtils.formatTimestamp(privateRoomInfoFirebaseDBModel.timestamp, "HH:mm")
                } else if (daysBetween == 1L) {
                    str = context.getString(R.string.TRANS_YESTERDAY_TIMESTAMP_TEXT) + " " +
                        DateUtils.formatTimestamp(privateRoomInfoFirebaseDBModel.timestamp, "HH:mm")
                } else {
                    val date = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        .format(DateUtils.toLocalDate(privateRoomInfoFirebaseDBModel.timestamp))
                    str = date + " " + DateUtils.formatTimestamp(privateRoomInfoFirebaseDBModel.timestamp, "HH:mm")
                }
                roomBinding.messageTimestamp.text = str
                root.setOnClickListener(
                    ClickListener(
                        11,
                        this,
                        privateRoomInfoFirebaseDBModel
                    )
                )
            }

            else -> {
                val avatarCardBinding = binding as AvatarCardBinding
                val userFirebaseDBModel = item as UserFirebaseDBModel
                val root2 = avatarCardBinding.root
                val context2 = root2.context
                avatarCardBinding.nameText.text = userFirebaseDBModel.displayName
                root2.setOnClickListener(
                    ClickListener(
                        12,
                        this,
                        userFirebaseDBModel
                    )
                )
                val avatarImgUrl = userFirebaseDBModel.avatarImgUrl
                val appCompatImageView = avatarCardBinding.avatar
                // Built-in avatars are stored as "avatar_<index>"; anything else is loaded as an image URL.
                if (avatarImgUrl != null && avatarImgUrl.startsWith("avatar_", false)) {
                    val iParseInt = java.lang.Integer.parseInt(avatarImgUrl.removePrefix("avatar_"))
                    appCompatImageView.setImageDrawable(getAvatarDrawable(context2, iParseInt))
                } else if (avatarImgUrl != null) {
                    val avatarRequest = (source as AvatarLoader).loadAvatar(avatarImgUrl)
                    // The placeholder is set before into(), so it applies to this request.
                    avatarRequest.placeholderResId = R.drawable.ic_placeholder_avatar
                    avatarRequest.into(appCompatImageView)
                }
            }
        }
    }

    override fun inflateBinding(parent: ViewGroup): ViewBinding {
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.chat_list_item,
                    parent,
                    false
                )
                // open_room_icon and room_icon must be present, but they are not kept in the
                // binding.
                var missingId = R.id.message_timestamp
                val textView = ViewBindings.findChildViewById(view, R.id.message_timestamp) as TextView?
                if (textView != null) {
                    missingId = R.id.new_messages_counter_tv
                    val textView2 = ViewBindings.findChildViewById(view, R.id.new_messages_counter_tv) as TextView?
                    if (textView2 != null) {
                        missingId = R.id.open_room_icon
                        if (ViewBindings.findChildViewById(view, R.id.open_room_icon) as ImageView? != null) {
                            // The layout root must be a RelativeLayout, or this cast throws.
                            val layout = view as RelativeLayout
                            missingId = R.id.room_icon
                            if (ViewBindings.findChildViewById(view, R.id.room_icon) as ImageView? != null) {
                                missingId = R.id.room_name
                                val textView3 = ViewBindings.findChildViewById(view, R.id.room_name) as TextView?
                                if (textView3 != null) {
                                    return RoomBinding(
                                        layout,
                                        textView,
                                        textView2,
                                        textView3
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val view2 = LayoutInflater.from(parent.context).inflate(
                    R.layout.user_list_item,
                    parent,
                    false
                )
                var missingId = R.id.user_profile_imgview
                val shapeableImageView = ViewBindings.findChildViewById(view2, R.id.user_profile_imgview) as ShapeableImageView?
                if (shapeableImageView != null) {
                    missingId = R.id.user_profile_nickname
                    val textView4 = ViewBindings.findChildViewById(view2, R.id.user_profile_nickname) as TextView?
                    if (textView4 != null) {
                        return AvatarCardBinding(
                            view2 as ConstraintLayout,
                            shapeableImageView,
                            textView4
                        )
                    }
                }
                val resourceName2 = view2.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName2)
            }
        }
    }

    /**
     * Room rows use the room id's hashCode as the item id. For example, "a" gives 97. A null id
     * gives 0. Two different ids can share a hash. User rows use the superclass id.
     */
    override fun getItemId(index: Int): Long {
        return when (viewType) {
            0 -> {
                val id = (getItem(index) as PrivateRoomInfoFirebaseDBModel).id
                (id?.hashCode() ?: 0).toLong()
            }
            else -> super.getItemId(index)
        }
    }
}
