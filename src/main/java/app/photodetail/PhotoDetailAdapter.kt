/*
 * Shows each VaultImage of a fixed list as one page with two stacked image views: a GifImageView
 * for animated GIFs and a plain ImageView for everything else. onBindViewHolder reads the file's
 * header to choose which view is visible, restores both views' scale types saved by the holder,
 * then loads the file either straight into a GifDrawable or through Picasso. onCreateViewHolder
 * inflates the layout, checks that both image views exist, and passes the same zoom listener to
 * every PhotoZoomViewHolder it creates.
 */
package app.photodetail

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import calculator.vault.hide.app.lock.photos.free.databinding.PhotoDetailAdapterItemBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import app.imagezoom.TransformListener
import java.io.File
import kotlinx.coroutines.runBlocking
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class PhotoDetailAdapter(
    private val items: List<VaultImage>,
    private val imageProcessor: Any?,
    private val zoomDataSource: TransformListener,
) : RecyclerView.Adapter<PhotoZoomViewHolder>() {

    override fun onBindViewHolder(holder: PhotoZoomViewHolder, position: Int) {
        val image = items[position]

        // runBlocking only wraps a synchronous header decode with no suspension points, so it
        // returns the Boolean on the calling thread.
        val isGif = runBlocking {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // read only the bounds and check if the format is GIF
            BitmapFactory.decodeFile(image.vaultPath, options)
            // outMimeType stays null when the file can't be decoded, so a missing or unreadable
            // file takes the Picasso branch, where the error drawable is shown.
            options.outMimeType == "image/gif"
        }

        val ivPhoto: ImageView
        val ivPhotoGif: GifImageView

        holder.binding.apply {
            ivPhoto = photoFrame
            ivPhotoGif = photoFrameGif
            // Recycled holders may still have the MATRIX scale type set by a zoom gesture, so it
            // is undone here before the new image is drawn.
            ivPhoto.scaleType = holder.originalScaleType
            ivPhotoGif.scaleType = holder.originalGifScaleType
        }

        // Clearing the still-image view first keeps a recycled holder from briefly showing the
        // previous page's bitmap.
        ivPhoto.setImageResource(0)
        if (isGif) {
            ivPhoto.visibility = View.INVISIBLE
            ivPhotoGif.visibility = View.VISIBLE
            ivPhotoGif.setImageDrawable(
                GifDrawable(
                    File(image.vaultPath)
                )
            )
        } else {
            ivPhoto.visibility = View.VISIBLE
            ivPhotoGif.visibility = View.INVISIBLE
            // Dropping the GIF drawable keeps the previous page's animation from staying attached
            // to the hidden view.
            ivPhotoGif.setImageDrawable(null)
            // NO_CACHE and NO_STORE keep these pixels out of Picasso's memory cache, so every bind
            // reads the file from disk. fit() waits until the view is measured and scales the
            // image to its size.
            Picasso.get()
                .load(File(image.vaultPath))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .noPlaceholder()
                .fit()
                .centerInside()
                .error(R.drawable.ic_calculatorvault_i1_photo)
                .into(ivPhoto)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoZoomViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.photo_detail_adapter_item, parent, false)

        // missingId follows the lookups, so the exception names the first absent id: photoFrame if
        // that is missing, otherwise photoFrameGif.
        var missingId = R.id.photoFrame
        val photoFrame = ViewBindings.findChildViewById<ImageView>(itemView, R.id.photoFrame)
        if (photoFrame != null) {
            missingId = R.id.photoFrameGif
            val photoFrameGif = ViewBindings.findChildViewById<GifImageView>(itemView, R.id.photoFrameGif)
            if (photoFrameGif != null) {
                val binding = PhotoDetailAdapterItemBinding.bind(itemView)
                return PhotoZoomViewHolder(
                    binding,
                    zoomDataSource
                )
            }
        }
        // Reached only when one of the two lookups returned null.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }
}
