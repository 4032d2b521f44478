/*
 * Shows a preview image, a horizontal list of seven built-in avatars and a button to pick a
 * picture from elsewhere, and reports each choice to the host context as an
 * AvatarSelectionCallback. onCreateView builds the binding and adapter that AvatarClickListener
 * and onPicturePicked later reach through public members, so clicks and results assume the view
 * exists. Picked pictures come back through activityLauncher to onPicturePicked. The rest ties the
 * fragment to Hilt: a context wrapper made once stands in for the fragment's context and its
 * inflater's context, and a component manager is created once under a lock.
 */
package avatar.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chats.ui2.ChatSelectionAdapter
import app.di.executors.ChatMediaUtils
import databinding.UploadAvatarBinding as ContentBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.base.customviews.TextDividerView
import com.garlano.chats.domain.UserAvatarImg
import com.google.android.material.imageview.ShapeableImageView
import dagger.hilt.android.internal.managers.FragmentComponentManager
import components.DialogLifecycleCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as IntentResultContract
import dagger.hilt.android.flags.FragmentGetContextFix
import app.di.FragmentInjector as GeneratedComponentHolder
import views.ViewFinder

class ChangeAvatarFragment : Fragment(), DialogLifecycleCallback {
    companion object {
        /**
         * Clicking the list entry with this id resets the preview to the placeholder image instead
         * of selecting the entry.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ContentBinding
    lateinit var userAvatarsAdapter: ChatSelectionAdapter

    /**
     * As a property initializer this registers during construction, which the Activity Result API
     * requires to happen before the fragment is created.
     */
    val activityLauncher = registerForActivityResult(
        IntentResultContract(),
        { result -> onPicturePicked(result.data?.data) },
    )

    /**
     * Set in onAttach(Context) from the host; AvatarClickListener and onPicturePicked notify it.
     */
    var avatarSelectionCallback: AvatarSelectionCallback? = null

    /**
     * One mode-1 listener is shared by every item in the avatar list, which tells items apart by
     * their view tag.
     */
    private val avatarClickListener = AvatarClickListener(this, 1)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The wrapper must exist before injection; later calls to initComponentManager keep the
        // first one.
        initComponentManager()
        if (!isInjected) {
            isInjected = true
            (generatedComponent() as GeneratedComponentHolder)
        }
        // The host context must implement AvatarSelectionCallback, otherwise this cast throws
        // ClassCastException while attaching.
        avatarSelectionCallback = context as AvatarSelectionCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_upload_user_avatar, container, false)
        // Look up each required child view; the id of the first missing one is reported
        var missingId = R.id.avatar_imgview
        val avatarImage = ViewFinder.findChildViewById(R.id.avatar_imgview, view) as ShapeableImageView?
        if (avatarImage != null) {
            missingId = R.id.avatars_rv
            val avatarsList = ViewFinder.findChildViewById(R.id.avatars_rv, view) as RecyclerView?
            if (avatarsList != null) {
                missingId = R.id.choose_from_btn
                val chooseButton = ViewFinder.findChildViewById(R.id.choose_from_btn, view) as Button?
                if (chooseButton != null) {
                    missingId = R.id.textDividerView
                    val textDivider = ViewFinder.findChildViewById(R.id.textDividerView, view) as TextDividerView?
                    if (textDivider != null) {
                        missingId = R.id.uploadTextDivider
                        val uploadDivider = ViewFinder.findChildViewById(R.id.uploadTextDivider, view) as TextDividerView?
                        if (uploadDivider != null) {
                            binding = ContentBinding(
                                view as ConstraintLayout,
                                avatarImage,
                                avatarsList,
                                chooseButton,
                                textDivider,
                                uploadDivider,
                            )
                            val avatarsAdapter = ChatSelectionAdapter(1)
                            // Ids 0 to 6 equal their positions, which lets notifyItemChanged take
                            // an item's id as its position.
                            avatarsAdapter.submitList(
                                listOf(
                                    UserAvatarImg(0),
                                    UserAvatarImg(1),
                                    UserAvatarImg(2),
                                    UserAvatarImg(3),
                                    UserAvatarImg(4),
                                    UserAvatarImg(5),
                                    UserAvatarImg(6),
                                ),
                            )
                            avatarsAdapter.clickListener = avatarClickListener
                            userAvatarsAdapter = avatarsAdapter

                            binding.apply {
                                // Change animations are switched off below, so the
                                // notifyItemChanged calls made when the selection moves redraw
                                // items without a cross-fade.
                                list.apply {
                                    layoutManager = LinearLayoutManager(
                                        context,
                                        RecyclerView.HORIZONTAL,
                                        false,
                                    )
                                    adapter = userAvatarsAdapter
                                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                                }

                                // The choose button uses a mode-0 listener, whose picker result
                                // returns through activityLauncher.
                                action.setOnClickListener(AvatarClickListener(this@ChangeAvatarFragment, 0))
                            }
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        // True before the first attach, when no wrapper exists yet, or when the wrapper belongs to
        // this same activity; attaching again to a different activity while keeping the old
        // wrapper makes it false.
        val contextStateValid = contextWrapper == null ||
            FragmentComponentManager.findActivity(contextWrapper) === activity
        ChatMediaUtils.checkState(
            contextStateValid,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.",
        )
        initComponentManager()
        if (!isInjected) {
            isInjected = true
            (generatedComponent() as GeneratedComponentHolder)
        }
    }

    override fun getContext(): Context? {
        // Returns null only while there is no base context and componentReady is false; otherwise
        // it returns the wrapper, which may have been made for an earlier context.
        return if (super.getContext() == null && !componentReady) {
            null
        } else {
            initComponentManager()
            return componentManager
        }
    }

    private fun initComponentManager() {
        if (componentManager == null) {
            // The null check makes repeated calls from both onAttach overloads and getContext keep
            // the first wrapper and flag.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Fixed when the wrapper is made, this flag decides whether getContext keeps returning
            // the wrapper after the base context is gone.
            componentReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /** A picture picked on the device becomes the avatar. */
    private fun onPicturePicked(picture: android.net.Uri?) {
        // A null URI, as when the picker returns no data, leaves preview, selection and callback
        // untouched.
        picture ?: return
        // Clearing first keeps a built-in avatar from staying highlighted beside the picked
        // picture.
        clearSelection()
        binding.content.setImageURI(picture)
        avatarSelectionCallback?.onAvatarSelected(picture)
    }

    fun clearSelection() {
        (userAvatarsAdapter.currentList.find { (it as UserAvatarImg).isSelected } as UserAvatarImg?)?.run {
            isSelected = false
            userAvatarsAdapter.notifyItemChanged(id)
        }
    }

    private var componentManager: ContextWrapper? = null

    private var componentReady: Boolean = false

    @Volatile
    private var generatedComponent: FragmentComponentManager? = null

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside keeps two threads from each creating a manager.
        if (generatedComponent == null) {
            synchronized(lock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    /**
     * Set during construction, so it exists before any lifecycle call reaches generatedComponent,
     * even though it is declared after that method.
     */
    private val lock = Any()

    private var isInjected = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ChatMediaUtils.wrapViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning onto the component wrapper gives views inflated through this fragment's inflater
        // the wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}
