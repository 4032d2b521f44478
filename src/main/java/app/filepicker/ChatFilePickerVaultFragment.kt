package app.filepicker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import calculator.vault.hide.app.lock.photos.free.databinding.FragmentChatFilePickerBinding
import com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerActivity
import com.garlano.chats.screens.main.chat.file_picker_activity.tabs.ChatFilePickerVaultViewModel
import kotlinx.coroutines.launch

/** The vault's files of the kind being sent (image, video, audio or document); a tap picks one. */
class ChatFilePickerVaultFragment : Fragment() {
    lateinit var binding: FragmentChatFilePickerBinding
    private val vaultViewModel: ChatFilePickerVaultViewModel by activityViewModels()
    var pickerCallback: Any? = null
    var type: String? = null
    var imagesAdapter: VaultItemsAdapter? = null
    var videosAdapter: VaultItemsAdapter? = null
    var audioAdapter: VaultItemsAdapter? = null
    var documentsAdapter: VaultItemsAdapter? = null

    fun viewModel(): ChatFilePickerVaultViewModel = vaultViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickerCallback = context as? ChatFilePickerActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatFilePickerBinding.inflate(inflater, container, false)
        type = requireActivity().intent.getStringExtra(ChatFilePickerActivity.TYPE_EXTRA)
        val kind = when (type) {
            "image_type" -> 0
            "video_type" -> 1
            "audio_type" -> 2
            else -> 3
        }
        val adapter = VaultItemsAdapter(VaultItemSelectionHandler(this, kind))
        when (kind) {
            0 -> imagesAdapter = adapter
            1 -> videosAdapter = adapter
            2 -> audioAdapter = adapter
            else -> documentsAdapter = adapter
        }
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { ChatFilePickerLoader(this@ChatFilePickerVaultFragment).loadFiles() }
    }

    /** The list of the picked kind has arrived: shown, or the empty text. */
    fun setKindAndItems(kind: String, items: List<*>) {
        type = kind
        binding.first.visibility = View.GONE
        binding.content.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.second.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
