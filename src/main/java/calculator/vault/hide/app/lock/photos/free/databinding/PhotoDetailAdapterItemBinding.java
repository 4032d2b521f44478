/*
 * Typed holder for a photo_detail_adapter_item layout: a plain ImageView and a GifImageView from
 * the android-gif-drawable library, inside a RelativeLayout. Both views are required, so every
 * bound item carries a still-image view and a GIF view. bind looks them up in that order and
 * throws with the first absent id's name.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;
import pl.droidsonroids.gif.GifImageView;

/** View binding of layout photo_detail_adapter_item. */
public final class PhotoDetailAdapterItemBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView photoFrame;
    @NonNull public final GifImageView photoFrameGif;
    private PhotoDetailAdapterItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView photoFrame, @NonNull GifImageView photoFrameGif) {
        this.rootView = rootView;
        this.photoFrame = photoFrame;
        this.photoFrameGif = photoFrameGif;
    }

    @Override @NonNull public RelativeLayout getRoot() { return rootView; }

    @NonNull public static PhotoDetailAdapterItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull public static PhotoDetailAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_detail_adapter_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static PhotoDetailAdapterItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw below can name whichever id was absent.
        int id = 0;
        missingId: {
            // These ids are camelCase (photoFrame, photoFrameGif), unlike the photo_frame id used
            // by the import photo row.
            id = R.id.photoFrame;
            ImageView photoFrame = ViewBindings.findChildViewById(rootView, id);
            if (photoFrame == null) break missingId;
            id = R.id.photoFrameGif;
            GifImageView photoFrameGif = ViewBindings.findChildViewById(rootView, id);
            if (photoFrameGif == null) break missingId;
            // Reached only when both views were found. The root must be a RelativeLayout for this
            // cast to succeed.
            return new PhotoDetailAdapterItemBinding((RelativeLayout) rootView, photoFrame, photoFrameGif);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
