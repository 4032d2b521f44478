/*
 * Shows the vault's videos in a vertical list with buttons to shoot or import one. Creating the
 * view binds five required child views. View setup wires the buttons and adapter and then attaches
 * the fragment to the presenter. Each start asks the presenter to load, each stop cancels its
 * running coroutines, and destroying the view detaches it. The list updater reads the binding and
 * adapter, so both must exist before a load result arrives.
 */
package app.vault.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultItemClickHandler
import app.ui.binding.FragmentVaultListVideosBinding
import views.ViewFinder as ViewHelpers
import app.vault.item.VaultItemAdapter
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listvideos.`ListVideosFragment$initRecyclerView$2`
import kotlinx.coroutines.cancelChildren
import vault.photos.PhotosListPresenter

class VaultListVideosFragment : HiltFragmentBase(17), VideosListView {
    /**
     * Must be assigned before the lifecycle callbacks run; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var presenter: PhotosListPresenter
    @JvmField var adapter: VaultItemAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView; code running outside that window finds
     * null and skips its work.
     */
    var binding: FragmentVaultListVideosBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.fragment_vault_list_videos, container, false)
        // Holds the ID of the first view found missing, in lookup order, for the error message.
        var missingId: Int
        val emptyMessage = ViewHelpers.findChildViewById(R.id.empty_message, root) as TextView?
        if (emptyMessage == null) {
            missingId = R.id.empty_message
        } else {
            val importVideo = ViewHelpers.findChildViewById(R.id.import_video, root) as Button?
            if (importVideo == null) {
                missingId = R.id.import_video
            } else {
                val items = ViewHelpers.findChildViewById(R.id.items, root) as RecyclerView?
                if (items == null) {
                    missingId = R.id.items
                } else {
                    val loading = ViewHelpers.findChildViewById(R.id.loading, root) as ProgressBar?
                    if (loading == null) {
                        missingId = R.id.loading
                    } else {
                        val shootVideo = ViewHelpers.findChildViewById(R.id.shoot_video, root) as Button?
                        if (shootVideo == null) {
                            missingId = R.id.shoot_video
                        } else {
                            // Reached only when all five views exist; otherwise execution falls
                            // through to the throw below.
                            binding = FragmentVaultListVideosBinding(
                                root as RelativeLayout,
                                emptyMessage,
                                importVideo,
                                items,
                                loading,
                                shootVideo,
                                1
                            )
                            return root
                        }
                    }
                }
            }
        }
        // For example, a layout without the loading bar reports that view's resource name here.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        // Detaching the presenter before clearing the binding keeps late results from reaching a
        // destroyed view.
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Loading on every start refreshes the list when the user returns to the screen.
        presenter.loadPhotos()
    }

    override fun onStop() {
        super.onStop()
        val listPresenter = presenter
        // Either mode cancels only the scope's children, stopping an in-flight load while the
        // scope stays usable for the next start.
        when (listPresenter.mode) {
            0 -> listPresenter.scopeHolder.coroutineContext.cancelChildren()
            else -> listPresenter.scopeHolder.coroutineContext.cancelChildren()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = binding
        if (viewBinding != null) {
            viewBinding.shootVideo.setOnClickListener(ListVideosClickListener(this, 0))
            viewBinding.importVideo.setOnClickListener(ListVideosClickListener(this, 1))
        }
        val viewBinding2 = binding
        if (viewBinding2 != null) {
            val adapter = VaultItemAdapter(5)
            adapter.listener = VaultItemClickHandler(this, 9) as (Int, Any) -> Unit
            this.adapter = adapter
            val layoutManager = LinearLayoutManager(requireContext())
            with(viewBinding2.items) {
                this.layoutManager = layoutManager
                this.adapter = this@VaultListVideosFragment.adapter
            }
            viewLifecycleOwner.lifecycle.addObserver(`ListVideosFragment$initRecyclerView$2`(this, viewBinding2))
        }
        // Attached last, once the adapter exists, because the updater dereferences the adapter
        // with a non-null assertion.
        presenter.view = this
    }
}
