package app.importvideo;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.ItemClickListener;

import app.ui.binding.MultiRootBinding;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public final MultiRootBinding binding;
    public final ImportVideoAdapter listener;
    public static final int viewType = 0;

    public VideoItemViewHolder(ImportVideoAdapter listener, MultiRootBinding binding) {
        super(binding.getRelativeRoot());
        this.listener = listener;
        this.binding = binding;
        // The whole row root is the click target, wired to the adapter through an
        // ItemClickListener.
        binding.getRelativeRoot().setOnClickListener(new ItemClickListener(8, this, listener));
    }
}
