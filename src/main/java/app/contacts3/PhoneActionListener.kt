/*
 * Turns a tap on a phone row button into an action carrying the holder's current number: kind 0
 * calls, kind 1 sends an SMS, and any other kind copies to the clipboard.
 */
package app.contacts3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PhoneActionListener(
    private val holder: PhoneViewHolder,
    private val listener: (ContactAction) -> Unit,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Each branch first drops taps while the holder has no bound position, then reads
                // item, which only onBindViewHolder sets.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val it = holder.item
                listener.invoke(CallNumberAction(phone = it.phone))
            }
            1 -> {
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val it = holder.item
                listener.invoke(SendSmsAction(phone = it.phone))
            }
            else -> {
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val it = holder.item
                listener.invoke(CopyToClipboardAction(data = it.phone))
            }
        }
    }
}
