/*
 * The fragment inflates the generic vault-list binding, puts a VaultItemAdapter in its list and
 * attaches itself to the injected presenter. Loading starts on each onStart, and the presenter's
 * jobs are cancelled on each onStop. The presenter's view and the binding are cleared in
 * onDestroyView. The loader checks both, so a late result is dropped.
 */
package app.audios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import app.ui.binding.VaultListFilesGenericBinding
import app.vault.item.VaultItemAdapter
import com.garlano.calculatorvault.screens.main.listaudios.`ListAudiosFragment$initRecyclerView$2`
import documents.list.items
import javax.inject.Inject

/** The vault's audio list: a tap opens the audio detail. */
class AudiosFragment : HiltFragmentBase(1) {

    /** Non-null only between onCreateView and onDestroyView. */
    var binding: VaultListFilesGenericBinding? = null

    /**
     * lateinit: onViewCreated reads it and throws if it was never set.
     */
    @Inject
    lateinit var presenter: AudiosPresenter

    /**
     * loadAudioFiles reads this with !!, so it must be set in onViewCreated before loading starts
     * in onStart.
     */
    @JvmField var adapter: VaultItemAdapter? = null

    /**
     * The binding is stored before the root is returned, so onViewCreated finds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        VaultListFilesGenericBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.backButton?.setOnClickListener { presenter.back() }
        binding?.let { viewBinding ->
            adapter = VaultItemAdapter(1).apply {
                // The click handler holds this fragment, so row taps come back to it.
                clickHandler = VaultItemClickHandler(this@AudiosFragment, 2)
            }
            viewBinding.items.layoutManager = LinearLayoutManager(requireContext())
            viewBinding.items.adapter = adapter
            // The observer is tied to the view lifecycle, so it goes away with the view, not with
            // the fragment.
            viewLifecycleOwner.lifecycle.addObserver(`ListAudiosFragment$initRecyclerView$2`(this, viewBinding))
        }
        // Set after the adapter exists, because the loader delivers results only while the
        // presenter's view is this fragment.
        presenter.view = this
    }

    override fun onStart() {
        super.onStart()
        // Each start reloads, so files changed while the screen was stopped show up on return.
        presenter.loadAudios()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the load in onStart: the presenter's scope jobs are cancelled whenever the
        // screen stops.
        presenter.scope.cancelJobs()
    }

    override fun onDestroyView() {
        // Cleared before the binding, so any result arriving from now on fails the loader's view
        // check.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }
}
