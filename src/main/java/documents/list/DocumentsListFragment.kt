/*
 * Shows the vault's document list: it inflates the view binding, wires a vertical RecyclerView to
 * a VaultItemAdapter, and attaches itself as the presenter's view once the view exists. Loading
 * starts in onStart and the presenter's scope is cancelled in onStop; onDestroyView detaches the
 * presenter and drops the binding, which the update code reads only through null-safe calls.
 */
package documents.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.audios.AudiosPresenter
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import com.garlano.calculatorvault.screens.main.listdocuments.`ListDocumentsFragment$initRecyclerView$2`
import app.ui.binding.VaultListFilesGenericBinding
import app.vault.item.VaultItemAdapter
import javax.inject.Inject

class DocumentsListFragment : HiltFragmentBase(8),
        DocumentsView {

    companion object {
        const val spanCount = 0
    }

    var binding: VaultListFilesGenericBinding? = null

    @Inject
    lateinit var presenter: AudiosPresenter

    @JvmField var adapter: VaultItemAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = VaultListFilesGenericBinding.inflate(inflater, container)
            .also {
                binding = it
            }.root

    /**
     * Clears the presenter's reference first, then the binding, so neither outlives the destroyed
     * view.
     */
    override fun onDestroyView() {
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.loadAudios()
    }

    override fun onStop() {
        super.onStop()
        with(presenter) {
            when (mode) {
                // Both branches cancel the presenter's scope, so work launched in it stops
                // whatever the mode.
                0 -> scope.cancelScope()
                else -> scope.cancelScope()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.backButton?.setOnClickListener {
            presenter.back()
        }
        binding?.let { viewBinding ->
            VaultItemAdapter(2).apply {
                clickHandler = VaultItemClickHandler(this@DocumentsListFragment, 4)
            }.let {
                adapter = it
                viewBinding.items.let { recycler ->
                    recycler.layoutManager = LinearLayoutManager(requireContext())
                    recycler.adapter = it
                }
                viewLifecycleOwner.lifecycle.addObserver(`ListDocumentsFragment$initRecyclerView$2`(this, viewBinding))
            }
        }
        // Attached last, once the adapter exists, because updateDocuments dereferences adapter
        // with !!.
        presenter.view = this
    }
}
