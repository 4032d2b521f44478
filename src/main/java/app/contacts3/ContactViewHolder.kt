package app.contacts3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the phone and email row holders of the contact detail list. */
internal abstract class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
