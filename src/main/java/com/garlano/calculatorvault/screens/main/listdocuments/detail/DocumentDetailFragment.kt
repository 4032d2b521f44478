/*
 * Shows the details of a single vault document passed in the fragment arguments, and wires its
 * buttons and dialog results to the injected DocumentDetailViewModel. When the view is created,
 * the fragment registers itself as the presenter's view and hands over the document. It then puts
 * the information panel into its loading state and starts loading the metadata on the presenter's
 * scope with the io context. Button clicks and dialog results go to shared listener classes that
 * are told apart by an index. The presenter's view and the binding are cleared when the view is
 * destroyed.
 */
package com.garlano.calculatorvault.screens.main.listdocuments.detail

import app.analytics2.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.FragmentDocumentDetailBinding
import app.dialogs.loadMetadata
import app.dialogs.metadataLoadCoroutine
import androidx.lifecycle.lifecycleScope
import com.garlano.calculatorvault.domain.vault.VaultDocument
import databinding.FileDetailInformationBinding
import app.dialogs.DocumentDetailClickListener
import app.dialogs.DocumentDetailResultListener
import dialogs.DocumentDetailView
import app.dialogs.DocumentDetailViewModel
import app.hilt.fragment.HiltFragmentBase
import javax.inject.Inject
import kotlinx.coroutines.launch

class DocumentDetailFragment : HiltFragmentBase(9), DocumentDetailView {

    @Inject
    lateinit var presenter: DocumentDetailViewModel

    @Inject
    lateinit var analytics: AnalyticsTracker

    var binding: FragmentDocumentDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDocumentDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the binding, so the presenter no longer points at this fragment once its
        // view is gone.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("DocumentDetailFragment", "Document Detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // The typed getSerializable overload exists only from API 33. Older releases use the
        // untyped call with a safe cast. Either way, the !! throws if the argument is missing or
        // is not a VaultDocument.
        val document = (if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("com.garlano.EXTRA_VAULT_FILE", VaultDocument::class.java)
        } else {
            arguments.getSerializable("com.garlano.EXTRA_VAULT_FILE") as? VaultDocument
        })!!

        val binding = binding!!

        // Must be set before requireView() below, which is cast back to this fragment to reach its
        // binding.
        presenter.view = this
        presenter.file = document
        (presenter.requireView() as DocumentDetailFragment).binding?.let {
            // The panel starts with only the spinner visible until the metadata load reports back.
            with(it.information) {
                loading.visibility = View.VISIBLE
                errorMessage.visibility = View.GONE
                metadataContainer.visibility = View.GONE
            }
        }
        // The document is passed straight to the load, not read back from presenter.file.
        presenter.scope.launch(presenter.schedulerProvider.io) { presenter.metadataLoadCoroutine(document) }

        with(binding) {
            // One listener class serves all six buttons, told apart only by the index 0 to 5, so
            // each index must stay unique.
            back.setOnClickListener(DocumentDetailClickListener(this@DocumentDetailFragment, 0))
            share.setOnClickListener(DocumentDetailClickListener(this@DocumentDetailFragment, 1))
            open.setOnClickListener(DocumentDetailClickListener(this@DocumentDetailFragment, 2))
            delete.setOnClickListener(DocumentDetailClickListener(this@DocumentDetailFragment, 3))
            restore.setOnClickListener(DocumentDetailClickListener(this@DocumentDetailFragment, 4))
            moveToFolder.setOnClickListener(DocumentDetailClickListener(this@DocumentDetailFragment, 5))
            with(childFragmentManager) {
                // These are registered on childFragmentManager, so only dialogs shown as child
                // fragments reach them. With this fragment as owner, results arrive only while it
                // is at least STARTED. Indices 0 to 4 distinguish the five request keys.
                setFragmentResultListener(
                    "GenericMessage_Ok", this@DocumentDetailFragment,
                    DocumentDetailResultListener(this@DocumentDetailFragment, 0)
                )

                setFragmentResultListener(
                    "DeleteConfirmation_Result", this@DocumentDetailFragment,
                    DocumentDetailResultListener(this@DocumentDetailFragment, 1)
                )

                setFragmentResultListener(
                    "RestoreConfirmation_Result", this@DocumentDetailFragment,
                    DocumentDetailResultListener(this@DocumentDetailFragment, 2)
                )

                setFragmentResultListener(
                    "MoveToFolder_FolderId", this@DocumentDetailFragment,
                    DocumentDetailResultListener(this@DocumentDetailFragment, 3)
                )

                setFragmentResultListener(
                    "CheckWriteStoragePermission_Result", this@DocumentDetailFragment,
                    DocumentDetailResultListener(this@DocumentDetailFragment, 4)
                )
            }
            // Set transparent background
            fileDataContainer.setBackgroundColor(DEFAULT_VALUE)
        }
    }

    /** After restore, delete or move the screen closes once it is resumed. */
    fun onFileRestored() {
        // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch { loadMetadata(this@DocumentDetailFragment) }
    }

    companion object {

        /**
         * As an ARGB colour int, 0 has zero alpha.
         */
        private const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showInformation(
            fileDetailInformationBinding: FileDetailInformationBinding, errorMessageRes: Int,
            errorMessageExtra: String?
        ) {
            // This only sets the error texts and shows the panel root. A null extra clears
            // fileExtra, and callers must hide the loading and metadata views themselves.
            with(fileDetailInformationBinding) {
                errorMessage.setText(errorMessageRes)
                fileExtra.text = errorMessageExtra
                root.visibility = View.VISIBLE
            }
        }
    }
}
