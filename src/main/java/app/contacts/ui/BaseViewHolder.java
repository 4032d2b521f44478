/*
 * Common abstract base for RecyclerView view holders that passes the item view straight through.
 */
package app.contacts.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
