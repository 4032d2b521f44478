package app.filepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import calculator.vault.hide.app.lock.photos.free.databinding.ItemChatFilePickBinding
import com.garlano.calculatorvault.domain.vault.VaultItem

/** The picker's rows: one vault file each; a tap hands it to [onPick]. */
class VaultItemsAdapter(private val onPick: (Int, Any) -> Unit) : ListAdapter<Any, VaultItemsAdapter.Holder>(Diff) {

    class Holder(val binding: ItemChatFilePickBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemChatFilePickBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.name.text = (item as? VaultItem)?.name
        holder.binding.root.setOnClickListener { onPick(holder.bindingAdapterPosition, item) }
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as? VaultItem)?.id == (newItem as? VaultItem)?.id

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
