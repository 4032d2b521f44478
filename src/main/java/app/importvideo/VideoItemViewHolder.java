/*
 * Binds one import-video row. It keeps the row's binding and the owning adapter, and attaches a
 * click listener to the row root when created.
 */
package app.importvideo;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.ItemClickListener;

import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportVideoBinding;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemImportVideoBinding binding;
    public final ImportVideoAdapter listener;
    public static final int viewType = 0;

    public VideoItemViewHolder(ImportVideoAdapter listener, ItemImportVideoBinding binding) {
        super(binding.getRoot());
        this.listener = listener;
        this.binding = binding;
        // The listener is built with the value 8, this holder and the adapter.
        binding.getRoot().setOnClickListener(new ItemClickListener(8, this, listener));
    }
}
