/*
 * Turns a chat's message list into RecyclerView rows and picks one of eleven row layouts for each
 * message. The choice depends on whether the message is a new-messages divider, whether the
 * current user sent it, and its type string. getItemViewType picks the view type,
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder fills that
 * holder from the same list position, so all three mappings must be changed together. The bind
 * branches share helpers: timestampText and formatTimestamp turn a millisecond timestamp into a
 * relative label, and loadAvatar resolves sender avatars. Click and long-click listeners are
 * handed in through four untyped fields and are attached on every bind along with a
 * MessageOnClickPayload tag.
 */
package app.chat.room

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarLoader
import app.avatar.ImageDisplayOptions
import app.contacts.lambdas.DispatchLambda
import app.chat.crypto.MessageCrypto
import avatar.getAvatarDrawable
import app.importaudio.ImportAudioDiffCallback
import app.tasks.DownloadSuccessListener
import core.DateUtils as DateFormatter
import app.vault.thumbnail.VideoThumbnailProvider
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.AudioMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserAudioMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserDocumentMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserImageMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserVideoMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.DocumentMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.ImageMessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.MessageBinding
import calculator.vault.hide.app.lock.photos.free.databinding.NewMessagesDividerBinding
import calculator.vault.hide.app.lock.photos.free.databinding.VideoMessageBinding
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.MessageOnClickPayload
import com.garlano.chats.domain.UserFirebaseDBModel
import com.google.firebase.storage.FirebaseStorage
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rows read usersById at bind time, so a map assigned later only shows on rows bound after the
 * change. Its keys are nullable, so a message with a null idSender can still be looked up. chatId
 * is passed to loadRoomAvatar and to file-name decryption.
 */
class MessageAdapter(
    val chatId: String,
    var usersById: LinkedHashMap<String?, UserFirebaseDBModel>,
    val currentUserId: String,
    val imageLoader: AvatarLoader,
    val fileStorage: VideoThumbnailProvider
) : ListAdapter<MessageFirebaseDBModel, RecyclerView.ViewHolder>(ImportAudioDiffCallback(6) as androidx.recyclerview.widget.DiffUtil.ItemCallback<MessageFirebaseDBModel>) {

    /**
     * The four listener fields are stored as Any?. Each bind casts them with as? to
     * View.OnClickListener or View.OnLongClickListener, so null or a value of any other type is
     * skipped for that bind. itemClickListener and itemLongClickListener go on the whole row.
     * messageClickListener and imageLongClickListener go only on the media view of image, video,
     * audio and document rows.
     */
    var itemClickListener: Any? = null
    var messageClickListener: Any? = null
    var itemLongClickListener: Any? = null
    var imageLongClickListener: Any? = null

    /**
     * The id is the message id's hashCode widened to Long, and a null id gives 0. Two message ids
     * with equal hash codes therefore give equal item ids. The value returned by the super call is
     * not used.
     */
    override fun getItemId(position: Int): Long {
        super.getItemId(position)
        val item = getItem(position)
        return item.id?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemCount(): Int {
        // Counts currentList, the same list that getItemViewType and onBindViewHolder index, so
        // positions agree across all three.
        return currentList.size
    }

    // Messages without a type are plain text; any type other than video, audio or document is shown as an image.
    override fun getItemViewType(position: Int): Int {
        // Indexes currentList directly, so the position must be below getItemCount or this throws
        // IndexOutOfBoundsException.
        val message = currentList[position]
        val type = message.type
        return when {
            // The divider check comes first, so a divider row never becomes a message row,
            // whatever its sender or type.
            message.isDivider() ->
                NEW_MESSAGE_DIVIDER
            // Sender match is plain string equality with currentUserId; a null idSender never
            // matches and takes the other-user branch.
            currentUserId == message.idSender -> {
                when (type) {
                    // For example, an own message typed "audio_type" gives MESSAGE_MY_AUDIO_TYPE
                    // (9), and the same message from someone else gives MESSAGE_AUDIO_TYPE (4). An
                    // own message with any unlisted type string gives MESSAGE_MY_IMAGE_TYPE (7).
                    null -> MESSAGE_MY_TEXT_TYPE
                    "video_type" -> MESSAGE_MY_VIDEO_TYPE
                    "audio_type" -> MESSAGE_MY_AUDIO_TYPE
                    "document_type" -> MESSAGE_MY_DOCUMENT_TYPE
                    else -> MESSAGE_MY_IMAGE_TYPE
                }
            }
            else -> {
                when (type) {
                    null -> MESSAGE_TEXT_TYPE
                    "video_type" -> MESSAGE_VIDEO_TYPE
                    "audio_type" -> MESSAGE_AUDIO_TYPE
                    "document_type" -> MESSAGE_DOCUMENT_TYPE
                    else -> MESSAGE_IMAGE_TYPE
                }
            }
        }
    }

    /**
     * Each view type maps to exactly one binding and holder class, and the holder class then
     * selects the branch in onBindViewHolder. A new type needs a constant, a case in
     * getItemViewType, a case here and a bind branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with attachToParent false lets RecyclerView add the row itself while layout
        // params still come from the parent.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MESSAGE_IMAGE_TYPE -> {
                val binding = ImageMessageBinding.inflate(inflater, parent, false)
                ConstraintItemViewHolder(this, binding)
            }
            MESSAGE_MY_TEXT_TYPE -> {
                val binding = CurrentUserMessageBinding.inflate(inflater, parent, false)
                TextMessageViewHolder(this, binding)
            }
            MESSAGE_VIDEO_TYPE -> {
                val binding = VideoMessageBinding.inflate(inflater, parent, false)
                MessageSummaryItemViewHolder(this, binding)
            }
            MESSAGE_AUDIO_TYPE -> {
                val binding = AudioMessageBinding.inflate(inflater, parent, false)
                ChatItemViewHolder(this, binding)
            }
            MESSAGE_DOCUMENT_TYPE -> {
                val binding = DocumentMessageBinding.inflate(inflater, parent, false)
                ChatListItemViewHolder(this, binding)
            }
            MESSAGE_TEXT_TYPE -> {
                val binding = MessageBinding.inflate(inflater, parent, false)
                HeaderItemViewHolder(this, binding)
            }
            MESSAGE_MY_VIDEO_TYPE -> {
                val binding = CurrentUserVideoMessageBinding.inflate(inflater, parent, false)
                MediaItemViewHolder(this, binding)
            }
            MESSAGE_MY_AUDIO_TYPE -> {
                val binding = CurrentUserAudioMessageBinding.inflate(inflater, parent, false)
                ContactItemViewHolder(this, binding)
            }
            MESSAGE_MY_DOCUMENT_TYPE -> {
                val binding = CurrentUserDocumentMessageBinding.inflate(inflater, parent, false)
                DocumentMessageViewHolder(this, binding)
            }
            NEW_MESSAGE_DIVIDER -> {
                val binding = NewMessagesDividerBinding.inflate(inflater, parent, false)
                // Divider rows get an EmptyItemViewHolder that wraps only the inflated root.
                // onBindViewHolder has no branch for it, so the divider shows its layout as
                // inflated.
                EmptyItemViewHolder(binding.root)
            }
            else -> {
                // This fallback serves MESSAGE_MY_IMAGE_TYPE (7) and would also catch any unknown
                // view type, showing it with the own-image layout.
                val binding = CurrentUserImageMessageBinding.inflate(inflater, parent, false)
                DateItemViewHolder(this, binding)
            }
        }
    }

    /**
     * Holders are recycled, so most branches first reset the selection overlay, text alpha and
     * typeface before applying this message. Without that reset, a row that earlier showed a faded
     * italic deleted notice would keep that style for a normal message. Each branch ends by
     * attaching the payload tag and listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the message from currentList at the same position getItemViewType used, so the
        // holder type matches the message kind.
        val sortedListItem = currentList[position]
        when (holder) {
            is HeaderItemViewHolder -> {
                // Bound by HeaderItemViewHolder: another user's text message with sender name and
                // avatar.
                val binding = holder.binding
                val adapter = holder.adapter
                val context = binding.root.context
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.visibility = View.VISIBLE
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                // isDeleted is nullable, and only true counts as deleted; null or false show the
                // message text.
                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    textView.text = holder.itemView.context.getString(R.string.TRANS_USER_DELETED_MESSAGE)
                    textView.setTypeface(null, Typeface.ITALIC)
                } else {
                    textView.text = sortedListItem.text
                }

                val usersById = adapter.usersById
                // If no user is found for the sender id, the row falls back to "anonymous" and the
                // placeholder avatar below.
                val user = usersById[sortedListItem.idSender]

                // A null timestamp gives null, and setText(null) leaves the timestamp view empty.
                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                binding.messengerTextView.text = user?.displayName ?: "anonymous"

                val avatarImgUrl = user?.avatarImgUrl
                if (avatarImgUrl != null) {
                    loadAvatar(adapter, binding.messengerImageView, avatarImgUrl)
                } else {
                    // Setting the placeholder when there is no avatar URL keeps a recycled row
                    // from showing the previous sender's picture.
                    binding.messengerImageView.setImageResource(R.drawable.ic_placeholder_avatar)
                }

                val itemHolder = holder.itemView
                // The tag is keyed by the row's own view id and holds the message plus the
                // position at bind time. That position is not updated when rows above are inserted
                // or removed until this row is bound again.
                itemHolder.setTag(itemHolder.id, MessageOnClickPayload(sortedListItem, position))
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is ConstraintItemViewHolder -> {
                // Bound by ConstraintItemViewHolder: another user's image message.
                val binding = holder.binding
                val context = binding.root.context
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                val adapter = holder.adapter
                val usersById = adapter.usersById
                val user = usersById[sortedListItem.idSender]

                // Only a deleted image gets text here. For a live image the text view is hidden
                // further down, so its text is not set.
                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    textView.text = holder.itemView.context.getString(R.string.TRANS_USER_DELETED_MESSAGE)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)
                val imageLoading = binding.imageLoading
                val messageImageView = binding.messageImageView

                // A live image hides the text view and shows the image view. The loading view is
                // passed to the request through ImageDisplayOptions.
                if (sortedListItem.isDeleted != true) {
                    textView.visibility = View.GONE
                    messageImageView.visibility = View.VISIBLE

                    val contentUrl = sortedListItem.contentUrl
                    // With a null contentUrl the image view is shown but no load is started.
                    if (contentUrl != null) {
                        val requestOptions = ImageDisplayOptions(imageLoading)
                        if (contentUrl.startsWith("gs://")) {
                            FirebaseStorage.getInstance().getReferenceFromUrl(contentUrl).downloadUrl
                                .addOnSuccessListener(DownloadSuccessListener(6, ImageUriLoader(adapter, requestOptions, messageImageView, 1))).addOnFailureListener(DownloadUrlFailureListener(1))
                        } else {
                            // Any other URL is loaded at once through imageLoader.loadRoomAvatar
                            // with the chat id and the same display options.
                            val imageRequest = adapter.imageLoader.loadRoomAvatar(adapter.chatId, contentUrl)
                            imageRequest.displayOptions = requestOptions
                            imageRequest.into(messageImageView)
                        }
                    }
                } else {
                    // A deleted image shows only the notice and hides both the image and its
                    // loading view.
                    textView.visibility = View.VISIBLE
                    messageImageView.visibility = View.GONE
                    imageLoading.visibility = View.GONE
                }

                binding.messengerTextView.text = user?.displayName ?: "anonymous"

                val avatarImgUrl = user?.avatarImgUrl
                if (avatarImgUrl != null) {
                    loadAvatar(adapter, binding.messengerImageView, avatarImgUrl)
                } else {
                    binding.messengerImageView.setImageResource(R.drawable.ic_placeholder_avatar)
                }

                // One payload object is tagged on both the row and the image view. Taps on the
                // image go to the message listeners when they are set, and taps elsewhere go to
                // the item listeners.
                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    messageImageView.setTag(messageImageView.id, tag)
                    messageImageView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    messageImageView.setTag(messageImageView.id, tag)
                    messageImageView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is MessageSummaryItemViewHolder -> {
                // Bound by MessageSummaryItemViewHolder: another user's video message.
                val binding = holder.binding
                val context = binding.root.context
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                val adapter = holder.adapter
                val usersById = adapter.usersById
                val user = usersById[sortedListItem.idSender]

                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    textView.text = holder.itemView.context.getString(R.string.TRANS_USER_DELETED_MESSAGE)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                val messageVideoView = binding.messageVideoView
                val iconVideo = binding.iconVideo

                if (sortedListItem.isDeleted != true) {
                    textView.visibility = View.GONE
                    messageVideoView.visibility = View.VISIBLE
                    // The play icon is set INVISIBLE rather than GONE, so it keeps its layout
                    // space while the thumbnail is pending.
                    iconVideo.visibility = View.INVISIBLE

                    // downloadMessageImage runs in a new CoroutineScope on Dispatchers.IO, so bind
                    // returns without waiting. It gets the message, adapter and holder.
                    CoroutineScope(Dispatchers.IO).launch { downloadMessageImage(sortedListItem, adapter, holder) }
                } else {
                    textView.visibility = View.VISIBLE
                    messageVideoView.visibility = View.GONE
                    iconVideo.visibility = View.GONE
                    // A deleted video also hides the loading view, since no thumbnail will be
                    // fetched.
                    binding.imageLoading.visibility = View.GONE
                }

                binding.messengerTextView.text = user?.displayName ?: "anonymous"

                val avatarImgUrl = user?.avatarImgUrl
                if (avatarImgUrl != null) {
                    loadAvatar(adapter, binding.messengerImageView, avatarImgUrl)
                } else {
                    binding.messengerImageView.setImageResource(R.drawable.ic_placeholder_avatar)
                }

                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    messageVideoView.setTag(messageVideoView.id, tag)
                    // Video taps use the same message listeners as images, with the payload tagged
                    // on the video view.
                    messageVideoView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    messageVideoView.setTag(messageVideoView.id, tag)
                    messageVideoView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is ChatItemViewHolder -> {
                // Bound by ChatItemViewHolder: another user's audio message.
                val binding = holder.binding
                val context = binding.root.context
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                val adapter = holder.adapter
                val usersById = adapter.usersById
                val user = usersById[sortedListItem.idSender]

                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    textView.text = holder.itemView.context.getString(R.string.TRANS_USER_DELETED_MESSAGE)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                val contentUrl = sortedListItem.contentUrl
                // With a null contentUrl the file name is not set here; the name view is hidden
                // below in that case.
                if (contentUrl != null) {
                    // The plain contentUrlNotEncrypted is used when present. Otherwise
                    // MessageCrypto.decryptContentUrl is called with the context, chat id and
                    // contentUrl during bind, on the main thread.
                    val fileName = sortedListItem.contentUrlNotEncrypted
                        ?: MessageCrypto.decryptContentUrl(context, adapter.chatId, contentUrl)
                    binding.audioFileName.text = fileName
                }

                // There are three states. Deleted gives both flags false, which shows the notice.
                // Not deleted with a null URL gives loading, since the upload has no URL yet. Not
                // deleted with a URL gives content, which shows the player view and file name.
                val showLoading = sortedListItem.contentUrl == null && sortedListItem.isDeleted != true
                val showContent = sortedListItem.isDeleted != true && sortedListItem.contentUrl != null

                binding.audioLoading.visibility = if (showLoading) View.VISIBLE else View.GONE
                binding.audioMessageView.visibility = if (showContent) View.VISIBLE else View.GONE
                binding.audioFileName.visibility = if (showContent) View.VISIBLE else View.GONE
                // The text view appears only when neither flag is set, which happens exactly when
                // the message is deleted.
                textView.visibility = if (showLoading || showContent) View.GONE else View.VISIBLE

                binding.messengerTextView.text = user?.displayName ?: "anonymous"

                val avatarImgUrl = user?.avatarImgUrl
                if (avatarImgUrl != null) {
                    loadAvatar(adapter, binding.messengerImageView, avatarImgUrl)
                } else {
                    binding.messengerImageView.setImageResource(R.drawable.ic_placeholder_avatar)
                }

                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    binding.audioMessageView.setTag(binding.audioMessageView.id, tag)
                    // The audio view gets the message click listener; the row keeps the item
                    // listeners.
                    binding.audioMessageView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    binding.audioMessageView.setTag(binding.audioMessageView.id, tag)
                    binding.audioMessageView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is ChatListItemViewHolder -> {
                // Bound by ChatListItemViewHolder: another user's document message.
                val binding = holder.binding
                val context = binding.root.context
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                val adapter = holder.adapter
                val usersById = adapter.usersById
                val user = usersById[sortedListItem.idSender]

                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    textView.text = holder.itemView.context.getString(R.string.TRANS_USER_DELETED_MESSAGE)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                val contentUrl = sortedListItem.contentUrl
                if (contentUrl != null) {
                    // File names follow the same rule as audio: prefer the stored plain value,
                    // else decrypt the contentUrl with the chat id.
                    val fileName = sortedListItem.contentUrlNotEncrypted
                        ?: MessageCrypto.decryptContentUrl(context, adapter.chatId, contentUrl)
                    binding.documentFileName.text = fileName
                }

                // The loading and content flags follow the same three states as audio rows, here
                // driving the document views.
                val showLoading = sortedListItem.contentUrl == null && sortedListItem.isDeleted != true
                val showContent = sortedListItem.isDeleted != true && sortedListItem.contentUrl != null

                binding.documentLoading.visibility = if (showLoading) View.VISIBLE else View.GONE
                binding.documentMessageView.visibility = if (showContent) View.VISIBLE else View.GONE
                binding.documentFileName.visibility = if (showContent) View.VISIBLE else View.GONE
                // The deleted notice shows only when the message is deleted, because both flags
                // are then false.
                textView.visibility = if (showLoading || showContent) View.GONE else View.VISIBLE

                binding.messengerTextView.text = user?.displayName ?: "anonymous"

                val avatarImgUrl = user?.avatarImgUrl
                if (avatarImgUrl != null) {
                    loadAvatar(adapter, binding.messengerImageView, avatarImgUrl)
                } else {
                    binding.messengerImageView.setImageResource(R.drawable.ic_placeholder_avatar)
                }

                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    binding.documentMessageView.setTag(binding.documentMessageView.id, tag)
                    // The document view gets the payload tag and the message click listener.
                    binding.documentMessageView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    binding.documentMessageView.setTag(binding.documentMessageView.id, tag)
                    binding.documentMessageView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is DateItemViewHolder -> {
                // Bound by DateItemViewHolder: the current user's own image. Own rows bind no
                // sender name or avatar.
                val binding = holder.binding
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    // Own deleted messages use TRANS_DELETED_OWN_MESSAGE_TEXT, not the notice
                    // shown for other users.
                    textView.text = holder.itemView.context.getString(R.string.TRANS_DELETED_OWN_MESSAGE_TEXT)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                val adapter = holder.adapter
                val context = binding.root.context
                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                // The deleted flag is read once here and reused for the image or notice choice.
                val isDeleted = sortedListItem.isDeleted == true
                val messageImageView = binding.messageImageView

                if (!isDeleted) {
                    textView.visibility = View.GONE
                    messageImageView.visibility = View.VISIBLE

                    val contentUrl = sortedListItem.contentUrl
                    if (contentUrl != null) {
                        val imageLoading = binding.imageLoading
                        val requestOptions = ImageDisplayOptions(imageLoading)
                        if (contentUrl.startsWith("gs://")) {
                            FirebaseStorage.getInstance().getReferenceFromUrl(contentUrl).downloadUrl
                                .addOnSuccessListener(DownloadSuccessListener(5, ImageUriLoader(adapter, requestOptions, messageImageView, 0))).addOnFailureListener(DownloadUrlFailureListener(0))
                        } else {
                            // Non-storage URLs go straight to loadRoomAvatar with this chat's id.
                            val imageRequest = adapter.imageLoader.loadRoomAvatar(adapter.chatId, contentUrl)
                            imageRequest.displayOptions = requestOptions
                            imageRequest.into(messageImageView)
                        }
                    }
                } else {
                    // A deleted own image shows only the notice and hides the image and its
                    // loading view.
                    textView.visibility = View.VISIBLE
                    messageImageView.visibility = View.GONE
                    binding.imageLoading.visibility = View.GONE
                }

                // The same payload goes on the row and the image view, as for other users' images.
                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    messageImageView.setTag(messageImageView.id, tag)
                    messageImageView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    messageImageView.setTag(messageImageView.id, tag)
                    messageImageView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is MediaItemViewHolder -> {
                // Bound by MediaItemViewHolder: the current user's own video, without name or
                // avatar.
                val binding = holder.binding
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    // The deleted text for own videos comes from the own-message string.
                    textView.text = holder.itemView.context.getString(R.string.TRANS_DELETED_OWN_MESSAGE_TEXT)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                val adapter = holder.adapter
                val context = binding.root.context
                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                val messageVideoView = binding.messageVideoView
                if (sortedListItem.isDeleted != true) {
                    textView.visibility = View.GONE
                    messageVideoView.visibility = View.VISIBLE
                    // The play icon stays INVISIBLE, keeping its space, until the loading code
                    // changes it.
                    binding.iconVideo.visibility = View.INVISIBLE

                    // Own videos use loadMessageImage, not the downloadMessageImage used for other
                    // users' videos. It also runs on Dispatchers.IO in a new scope.
                    CoroutineScope(Dispatchers.IO).launch { loadMessageImage(sortedListItem, adapter, holder) }
                } else {
                    textView.visibility = View.VISIBLE
                    messageVideoView.visibility = View.GONE
                    binding.iconVideo.visibility = View.GONE
                    // A deleted own video hides both the icon and the loading view.
                    binding.imageLoading.visibility = View.GONE
                }

                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    messageVideoView.setTag(messageVideoView.id, tag)
                    // Taps on the video view go to the message listener with the tagged payload.
                    messageVideoView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    messageVideoView.setTag(messageVideoView.id, tag)
                    messageVideoView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is ContactItemViewHolder -> {
                // Bound by ContactItemViewHolder: the current user's own audio, with no sender
                // name or avatar.
                val binding = holder.binding
                val context = binding.root.context
                binding.selectViewLayer.visibility = if (sortedListItem.isSelected) View.VISIBLE else View.GONE

                val textView = binding.messageTextView
                textView.alpha = 1f
                textView.setTypeface(null, Typeface.NORMAL)

                if (sortedListItem.isDeleted == true) {
                    textView.alpha = 0.6f
                    // The deleted notice uses the own-message string.
                    textView.text = holder.itemView.context.getString(R.string.TRANS_DELETED_OWN_MESSAGE_TEXT)
                    textView.setTypeface(null, Typeface.ITALIC)
                }

                val adapter = holder.adapter
                binding.timestampTextView.text = timestampText(adapter, context, sortedListItem.timestamp)

                val contentUrl = sortedListItem.contentUrl
                if (contentUrl != null) {
                    // The name is the stored plain value if present, else decrypted from
                    // contentUrl with the chat id.
                    val fileName = sortedListItem.contentUrlNotEncrypted
                        ?: MessageCrypto.decryptContentUrl(context, adapter.chatId, contentUrl)
                    binding.audioFileName.text = fileName
                }

                // Same three states as other users' audio: deleted, pending upload with a null
                // URL, or playable with a URL.
                val showLoading = sortedListItem.contentUrl == null && sortedListItem.isDeleted != true
                val showContent = sortedListItem.isDeleted != true && sortedListItem.contentUrl != null

                binding.audioLoading.visibility = if (showLoading) View.VISIBLE else View.GONE
                binding.audioMessageView.visibility = if (showContent) View.VISIBLE else View.GONE
                binding.audioFileName.visibility = if (showContent) View.VISIBLE else View.GONE
                // The text view is visible only for deleted messages.
                textView.visibility = if (showLoading || showContent) View.GONE else View.VISIBLE

                val tag = MessageOnClickPayload(sortedListItem, position)
                holder.itemView.setTag(holder.itemView.id, tag)
                (adapter.messageClickListener as? View.OnClickListener)?.let { listener ->
                    binding.audioMessageView.setTag(binding.audioMessageView.id, tag)
                    // The audio view gets the payload and the message click listener.
                    binding.audioMessageView.setOnClickListener(listener)
                }
                (adapter.imageLongClickListener as? View.OnLongClickListener)?.let { listener ->
                    binding.audioMessageView.setTag(binding.audioMessageView.id, tag)
                    binding.audioMessageView.setOnLongClickListener(listener)
                }
                (adapter.itemLongClickListener as? View.OnLongClickListener)?.let {
                    holder.itemView.setOnLongClickListener(it)
                }
                (adapter.itemClickListener as? View.OnClickListener)?.let {
                    holder.itemView.setOnClickListener(it)
                }
            }
            is TextMessageViewHolder -> {
                // TextMessageViewHolder binds itself through binds with the message and position,
                // including any resets.
                holder.binds(sortedListItem, position)
            }
            is DocumentMessageViewHolder -> {
                // DocumentMessageViewHolder binds itself through bind with the message and
                // position.
                holder.bind(sortedListItem, position)
            }
        }
    }

    /**
     * Converts a nullable Number with toLong, which drops any fraction, then formats it. A null
     * timestamp returns null.
     */
    private fun timestampText(adapter: MessageAdapter, context: Context, timestamp: Number?): String? {
        return timestamp?.let { formatTimestamp(adapter, context, it.toLong()) }
    }


    /**
     * Public entry point that formats with this adapter.
     */
    fun formatTimestamp(context: Context, timestamp: Long): String = formatTimestamp(this, context, timestamp)

    /**
     * Compares calendar dates rather than elapsed hours. A message at 23:50 checked at 00:10 the
     * next day is 20 minutes old, but daysDiff is 1, so it gets the yesterday label and "23:50".
     * Same date gives "HH:mm"; two or more days gives "yyyy-MM-dd HH:mm".
     */
    private fun formatTimestamp(adapter: MessageAdapter, context: Context, timestamp: Long): String {
        val today = System.currentTimeMillis()
        val timestampDate = DateFormatter.toLocalDate(timestamp)
        val nowDate = DateFormatter.toLocalDate(today)
        // DAYS.between counts whole days from the message date to today, so a message dated in the
        // future gives a negative value and the full date format.
        val daysDiff = ChronoUnit.DAYS.between(timestampDate, nowDate)
        return when (daysDiff) {
            0L -> DateFormatter.format(timestamp, "HH:mm")
            // The yesterday string and the time are joined with one space, in that order, for
            // every locale.
            1L -> context.getString(R.string.TRANS_YESTERDAY_TIMESTAMP_TEXT) + " " + DateFormatter.format(timestamp, "HH:mm")
            else -> DateFormatter.format(timestamp, "yyyy-MM-dd HH:mm")
        }
    }


    // Avatars are either storage references, built-in "avatar_<n>" drawables or plain image URLs.
    private fun loadAvatar(adapter: MessageAdapter, view: ImageView, avatarUrl: String) {
        // A storage reference is resolved asynchronously, then loaded with the placeholder avatar.
        // Failures go to DownloadUrlFailureListener.
        if (avatarUrl.startsWith("gs://")) {
            FirebaseStorage.getInstance().getReferenceFromUrl(avatarUrl).downloadUrl
                .addOnSuccessListener(DownloadSuccessListener(7) { uri -> adapter.imageLoader.load(uri.toString()).apply { placeholderRes = R.drawable.ic_placeholder_avatar }.into(view) }).addOnFailureListener(DownloadUrlFailureListener(2))
        } else if (avatarUrl.startsWith("avatar_")) {
            // For example "avatar_12" becomes 12 and is passed to getAvatarDrawable. A suffix that
            // is not an integer makes toInt throw NumberFormatException, which is not caught here.
            val drawableRes = avatarUrl.removePrefix("avatar_").toInt()
            view.setImageDrawable(getAvatarDrawable(view.context, drawableRes))
        } else {
            // Any other string is loaded as an image URL through loadAvatar, with the placeholder
            // shown until it arrives.
            val imageRequest = adapter.imageLoader.loadAvatar(avatarUrl)
            imageRequest.placeholder = R.drawable.ic_placeholder_avatar
            imageRequest.into(view)
        }
    }

    /**
     * View type ids must be distinct because getItemViewType returns them and onCreateViewHolder
     * switches on them.
     */
    companion object {

        /**
         * The divider id sits outside both message ranges.
         */
        private const val NEW_MESSAGE_DIVIDER = 11

        /**
         * Other users' kinds use 1 to 5.
         */
        private const val MESSAGE_TEXT_TYPE = 1
        private const val MESSAGE_IMAGE_TYPE = 2
        private const val MESSAGE_VIDEO_TYPE = 3
        private const val MESSAGE_AUDIO_TYPE = 4
        private const val MESSAGE_DOCUMENT_TYPE = 5

        /**
         * Own kinds use 6 to 10, each 5 above the same kind from other users; for example text is
         * 1 for others and 6 for own.
         */
        private const val MESSAGE_MY_TEXT_TYPE = 6
        private const val MESSAGE_MY_IMAGE_TYPE = 7
        private const val MESSAGE_MY_VIDEO_TYPE = 8
        private const val MESSAGE_MY_AUDIO_TYPE = 9
        private const val MESSAGE_MY_DOCUMENT_TYPE = 10
    }
}
