/*
 * Turns a tap on an email row button into an action built from the holder's current item: kind 0
 * gives SendEmailAction, and any other kind gives CopyToClipboardAction.
 */
package app.contacts3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EmailActionListener(
    private val holder: EmailViewHolder,
    private val listener: (ContactAction) -> Unit,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Ignores taps on a row that is no longer bound to an adapter position.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val it = holder.item
                listener.invoke(SendEmailAction(email = it.email))
            }
            else -> {
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val it = holder.item
                listener.invoke(CopyToClipboardAction(data = it.email))
            }
        }
    }
}
