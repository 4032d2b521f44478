package binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views the photo and video list screens share: the list (also read as recyclerView), its empty
 * message and its loading spinner.
 */
public class VaultListGenericBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView emptyMessage;
    public final RecyclerView items;
    public final RecyclerView recyclerView;
    public final ProgressBar loading;

    public VaultListGenericBinding(RelativeLayout root, TextView emptyMessage, RecyclerView items, ProgressBar loading) {
        this.root = root;
        this.emptyMessage = emptyMessage;
        this.items = items;
        this.recyclerView = items;
        this.loading = loading;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
