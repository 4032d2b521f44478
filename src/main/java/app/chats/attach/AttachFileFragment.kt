/*
 * Shows a full-screen dialog with four attachment kinds (photo, video, audio, document) and a
 * cancel control, and wires itself into Hilt by hand. Attachment runs ensureComponentManager,
 * which wraps the host context, and then initPresenter, which builds the presenter and the
 * analytics tracker from the fragment component once per instance. onCreateView binds the required
 * views, and onViewCreated sizes the window, installs the click listeners and hands itself to the
 * presenter as its view. The view is cleared in onDestroyView and the presenter's disposables in
 * onDestroy, so attach must come before any callback that touches presenter or analytics.
 */
package app.chats.attach

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import databinding.AttachFileBinding as ContactImportBinding
import app.di.ServiceFactory
import app.di.executors.ChatMediaUtils
import dagger.hilt.android.flags.FragmentGetContextFix
import components.DialogLifecycleCallback
import views.ViewFinder as ViewLookup
import calculator.vault.hide.app.lock.photos.free.R
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager

class AttachFileFragment : DialogFragment(), AttachFileView, DialogLifecycleCallback {

    /**
     * Null until onCreateView has run; onViewCreated force-unwraps it, so it must be set before
     * that callback.
     */
    var binding: ContactImportBinding? = null

    /**
     * Filled by initPresenter from the singleton component's data source provider; onResume reads
     * it, so touching it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Built once in initPresenter from the singleton component's session module; the click
     * listeners reach the fragment again through its view.
     */
    lateinit var presenter: AttachFilePresenter

    /**
     * Both onAttach overloads run the same two steps; the null check in ensureComponentManager and
     * the presenterInitialized flag make the second run a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        initPresenter()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Fails if the wrapper was already built for a different activity, which happens when a
        // retained fragment is reattached to a new host.
        ChatMediaUtils.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        initPresenter()
    }

    /**
     * Returns null when the host context is null and injected is false; in every other case it
     * returns componentContext, creating it on first use.
     */
    override fun getContext(): Context? {
        val ctx = super.getContext()
        if (ctx == null && !injected) return null
        ensureComponentManager()
        return componentContext
    }

    var componentContext: android.content.ContextWrapper? = null
    var injected: Boolean = false
    /**
     * Guards only the creation of componentManager in generatedComponent.
     */
    val lock = Any()

    /**
     * The wrapper is built only on the first call, so later attaches keep the context from the
     * first one; injected records the flag read from the same raw host context.
     */
    fun ensureComponentManager() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the manager exists, and the
     * inner test stops two threads from each creating one; componentManager is volatile, so other
     * threads see the assigned reference.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Set before the presenter is built, so a second onAttach skips rebuilding even though both
     * overloads call initPresenter.
     */
    var presenterInitialized = false

    fun initPresenter() {
        if (!presenterInitialized) {
            presenterInitialized = true
            // The generated component is cast to ServiceFactory; a component of any other type
            // throws ClassCastException here.
            val fragmentComponent = generatedComponent() as ServiceFactory
            val singletonComp = fragmentComponent.singletonComponent
            presenter = AttachFilePresenter(
                singletonComp.sessionModule
            )
            // The provider's value is cast to AnalyticsTracker, so whatever dataSourceProvider
            // supplies must be of that type.
            analytics = singletonComp.dataSourceProvider.get() as AnalyticsTracker
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ChatMediaUtils.viewModelFactoryFor(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_chat_rooms_attach_file, container, false)

        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // naming the resource; for example, a layout without cancel_button fails before any
        // binding exists.
        val attachFile = ViewLookup.findChild(R.id.attach_file_layout, view) as LinearLayout?
            ?: run {
                val id = R.id.attach_file_layout
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val cancel = ViewLookup.findChild(R.id.cancel_button, view) as ImageButton?
            ?: run {
                val id = R.id.cancel_button
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importAudio = ViewLookup.findChild(R.id.import_audio, view) as LinearLayout?
            ?: run {
                val id = R.id.import_audio
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importAudioButton = ViewLookup.findChild(R.id.import_audio_button, view) as ImageButton?
            ?: run {
                val id = R.id.import_audio_button
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importDocument = ViewLookup.findChild(R.id.import_document, view) as LinearLayout?
            ?: run {
                val id = R.id.import_document
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importDocumentButton = ViewLookup.findChild(R.id.import_document_button, view) as ImageButton?
            ?: run {
                val id = R.id.import_document_button
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importPhoto = ViewLookup.findChild(R.id.import_photo, view) as LinearLayout?
            ?: run {
                val id = R.id.import_photo
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importPhotoButton = ViewLookup.findChild(R.id.import_photo_button, view) as ImageButton?
            ?: run {
                val id = R.id.import_photo_button
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importVideo = ViewLookup.findChild(R.id.import_video, view) as LinearLayout?
            ?: run {
                val id = R.id.import_video
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val importVideoButton = ViewLookup.findChild(R.id.import_video_button, view) as ImageButton?
            ?: run {
                val id = R.id.import_video_button
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }

        // The inflated root must be a RelativeLayout, or the cast throws before binding is
        // assigned.
        binding = ContactImportBinding(
            view as RelativeLayout,
            attachFile,
            cancel,
            importAudio,
            importAudioButton,
            importDocument,
            importDocumentButton,
            importPhoto,
            importPhotoButton,
            importVideo,
            importVideoButton
        )

        return binding!!.root
    }

    /**
     * Disposes the presenter's subscriptions when the fragment itself is destroyed; by then
     * onDestroyView has already detached the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.disposables.dispose()
    }

    /**
     * Clearing the view drops the presenter's reference to this fragment while the view hierarchy
     * is gone; onViewCreated sets it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.view = null
    }

    /**
     * Inflaters given to this fragment are cloned around a Hilt context wrapper, so views inflated
     * through them can reach the fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only the first one.
        analytics.logScreenView("AttachFileFragment", "Chat Rooms Attach File")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The window gets a transparent background and a size of -1 by -1, which is MATCH_PARENT
        // on both sides, so the layout fills the screen and its own root serves as the backdrop.
        requireDialog().window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(-1, -1)
        }
        val b = binding!!
        // Dismiss index 0 belongs to a tap on the root and index 1 to the cancel button; picker
        // indices 0 to 3 stand for photo, video, audio and document.
        b.root.setOnClickListener(DismissClickListener(this, 0))
        (b.cancelButton as ImageButton).setOnClickListener(DismissClickListener(this, 1))
        (b.importPhotoButton as ImageButton).setOnClickListener(FilePickerClickListener(this, b, 0))
        (b.importVideoButton as ImageButton).setOnClickListener(FilePickerClickListener(this, b, 1))
        (b.importAudioButton as ImageButton).setOnClickListener(FilePickerClickListener(this, b, 2))
        (b.importDocumentButton as ImageButton).setOnClickListener(FilePickerClickListener(this, b, 3))

        // Set last, after the listeners exist; DismissClickListener reaches this fragment through
        // presenter.requireView(), so the view must be set before any tap.
        presenter.view = this
        presenter
    }
}
