/*
 * A full-screen dialog fragment that inflates the create-file layout, wraps its children in a
 * binding, attaches numbered click listeners and then hands itself to the injected presenter.
 * onCreateView builds the binding, and onViewCreated wires the listeners, sets presenter.view and
 * lets the presenter toggle views. onDestroyView clears presenter.view, and onDestroy cancels the
 * router's scope. A chosen option goes back to the caller as a fragment result under
 * "CreateFile_Result", with the enum name stored under "data".
 */
package app.createfile.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import app.analytics2.AnalyticsTracker
import app.hilt.fragment.InjectableFragment as InjectableDialogFragment
import app.ui.binding.VaultListFilesGenericBinding

import calculator.vault.hide.app.lock.photos.free.R

import com.garlano.calculatorvault.screens.main.listfolders.create.UICreateFileOptions

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class CreateFileDialog : InjectableDialogFragment(5) {
    @Inject
    lateinit var presenter: CreateFilePresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Null until onCreateView runs; onViewCreated and the presenter dereference it with !!, so
     * both rely on onCreateView having run first.
     */
    var binding: VaultListFilesGenericBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the dialog attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_create_file, container, false)

        // Looks up a child view that the layout must contain.
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Each lookup throws a NullPointerException that names the missing resource, so a layout
        // lacking any of these ids fails here rather than at first use.
        val cancelButton: ImageButton =
            requireChild(R.id.cancel_button)
        val importAudio: LinearLayout =
            requireChild(R.id.import_audio)
        val importAudioButton: ImageButton =
            requireChild(R.id.import_audio_button)
        val importDocument: LinearLayout =
            requireChild(R.id.import_document)
        val importDocumentButton: ImageButton =
            requireChild(R.id.import_document_button)
        val importPhoto: LinearLayout =
            requireChild(R.id.import_photo)
        val importPhotoButton: ImageButton =
            requireChild(R.id.import_photo_button)
        val importVideo: LinearLayout =
            requireChild(R.id.import_video)
        val importVideoButton: ImageButton =
            requireChild(R.id.import_video_button)
        val shootVideo: LinearLayout =
            requireChild(R.id.shoot_video)
        val shootVideoButton: ImageButton =
            requireChild(R.id.shoot_video_button)
        val takePhoto: LinearLayout =
            requireChild(R.id.take_photo)
        val takePhotoButton: ImageButton =
            requireChild(R.id.take_photo_button)

        // The layout root must be a RelativeLayout or this cast throws; the arguments are
        // positional and follow the binding constructor's order.
        binding = VaultListFilesGenericBinding(
            view as RelativeLayout,
            cancelButton,
            importAudio,
            importAudioButton,
            importDocument,
            importDocumentButton,
            importPhoto,
            importPhotoButton,
            importVideo,
            importVideoButton,
            shootVideo,
            shootVideoButton,
            takePhoto,
            takePhotoButton
        )

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both branches cancel the router's scope, so the scope ends with the dialog whatever the
        // kind.
        when (presenter.kind) {
            0 -> {
                presenter.router.cancelScope()
            }

            else -> {
                presenter.router.cancelScope()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the dialog from the presenter; onViewCreated sets it again when a new view is
        // created.
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the dialog from the background logs another
        // screen view.
        analytics.logScreenView("CreateFileFragment", "Add/Import File")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the dialog has no window; the transparent background and match-parent size let
        // the layout fill the screen with its own background.
        requireDialog().window!!.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Each kind++ hands out the current value before incrementing. The listeners therefore get
        // 0 to 7 in order: root 0 and backButton 1 dismiss, mrecContainer 2 captures video,
        // topContainer 3 takes a photo, errorMessageText 4 imports a photo, itemsContainer 5
        // imports video, itemsList 6 imports audio and deleteFolderButton 7 imports a document.
        // Reordering these lines changes what each view reports.
        var kind = 0
        binding!!.apply {
            root.setOnClickListener(CreateFileClickListener(this@CreateFileDialog, kind++))
            backButton.setOnClickListener(CreateFileClickListener(this@CreateFileDialog, kind++))
            (mrecContainer as View).setOnClickListener(CreateFileClickListener(this@CreateFileDialog, kind++))
            topContainer.setOnClickListener(CreateFileClickListener(this@CreateFileDialog, kind++))
            errorMessageText.setOnClickListener(
                CreateFileClickListener(
                    this@CreateFileDialog,
                    kind++
                )
            )
            itemsContainer.setOnClickListener(CreateFileClickListener(this@CreateFileDialog, kind++))
            itemsList.setOnClickListener(CreateFileClickListener(this@CreateFileDialog, kind++))
            deleteFolderButton.setOnClickListener(
                CreateFileClickListener(
                    this@CreateFileDialog,
                    kind++
                )
            )
        }

        // Set before applyCapabilityVisibility, because that method reaches the dialog through
        // requireView.
        presenter.view = this
        presenter.applyCapabilityVisibility()
    }

    fun returnOption(uiCreateFileOptions: UICreateFileOptions) {
        // Only the enum's name is stored, so the receiver gets a String and can recover the option
        // with UICreateFileOptions.valueOf.
        val result = bundleOf("data" to uiCreateFileOptions.name)
        setFragmentResult("CreateFile_Result", result)
    }
}
