/*
 * Shows the vault's photos in a vertical list and leaves the loading to its presenter. The binding
 * exists from onCreateView to onDestroyView. onViewCreated wires the two buttons and the list
 * adapter, then sets this fragment as the presenter's view. onStart asks the presenter to load
 * photos, and onStop cancels the presenter's running coroutines. The presenter's loading code
 * reaches the binding and the adapter through this fragment.
 */
package vault.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.hilt.fragment.VaultItemClickHandler
import kotlinx.coroutines.cancelChildren
import app.hilt.fragment.HiltFragmentBase
import app.base.FragmentHolder
import app.vault.item.VaultItemAdapter
import calculator.vault.hide.app.lock.photos.free.databinding.FragmentVaultListPhotosBinding
import com.garlano.calculatorvault.screens.main.listphotos.`ListPhotosFragment$initRecyclerView$2`

class PhotosListFragment :
    HiltFragmentBase(14),
    PhotosListView {

    lateinit var presenter: PhotosListPresenter
    var binding: FragmentVaultListPhotosBinding? = null
    @JvmField var adapter: VaultItemAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVaultListPhotosBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * Clears the presenter's view reference and the binding so that neither outlives the view
     * hierarchy.
     */
    override fun onDestroyView() {
        (presenter as FragmentHolder).view = null;

        binding = null;

        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()

        with(presenter as PhotosListPresenter){
            loadPhotos()
        }
    }

    override fun onStop() {
        super.onStop()

        // Cancels only the children of the scope's context, so the scope stays usable when onStart
        // launches a new load.
        presenter.scopeHolder.coroutineContext.cancelChildren()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Click id 0 goes to the take-photo button and 1 to the import button, and
        // VaultClickListener branches on that id.
        binding?.takePhoto?.setOnClickListener(VaultClickListener(this,0));
        binding?.importPhoto?.setOnClickListener(VaultClickListener(this,1));

        //Initialize recycler view as well
        with(binding){
            if (this != null) {
                adapter = VaultItemAdapter(4).apply {
                    listener = VaultItemClickHandler(this@PhotosListFragment, 8) as (Int, Any) -> Unit
                }

                val layoutMediaManager = LinearLayoutManager(requireContext())
                items.layoutManager = layoutMediaManager
                items.adapter = adapter

                viewLifecycleOwner.lifecycle.addObserver(
                    `ListPhotosFragment$initRecyclerView$2`(
                        this@PhotosListFragment,
                        this)
                )

            }
        }
        (presenter as FragmentHolder).view = this
    }

}
