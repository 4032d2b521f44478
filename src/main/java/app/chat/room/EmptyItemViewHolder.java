/*
 * Row holder that wraps whatever item view it is given, with no binding or adapter reference.
 */
package app.chat.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyItemViewHolder extends RecyclerView.ViewHolder {
    public EmptyItemViewHolder(View itemView) {
        super(itemView);
    }
}
