/*
 * Holds the video list screen's views. The superclass keeps the root, the empty message, the list
 * and the spinner, and this class adds the two video buttons and a viewType int taken from the
 * caller.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.VaultListGenericBinding;

/** The binding of fragment_vault_list_videos: the shared list views plus the shoot and import buttons. */
public final class FragmentVaultListVideosBinding extends VaultListGenericBinding {
    public final int viewType;
    public final Button importVideo;
    public final Button shootVideo;

    public FragmentVaultListVideosBinding(RelativeLayout root, TextView emptyMessage, Button importVideo,
                                          RecyclerView items, ProgressBar loading, Button shootVideo, int viewType) {
        // The four shared views go to the superclass before the extra fields are set. The
        // constructor takes importVideo between emptyMessage and items, which is not the field
        // order, so callers must pass arguments in the declared order.
        super(root, emptyMessage, items, loading);
        this.viewType = viewType;
        this.importVideo = importVideo;
        this.shootVideo = shootVideo;
    }
}
