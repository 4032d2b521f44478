package app.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A vault grid/list row: a click on the row reports its position and item to the adapter's listener. */
open class BaseItemHolder(adapter: MultiViewAdapter, view: View) : RecyclerView.ViewHolder(view) {
    init {
        itemView.setOnClickListener(ItemClickListener(0, this, adapter))
    }
}
