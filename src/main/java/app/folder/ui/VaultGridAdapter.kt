/*
 * A grid adapter that binds vault thumbnails into image views. Each bind first shows a type icon,
 * then, for a non-blank vault path, asks Picasso for a center-cropped thumbnail that falls back to
 * the same icon on error.
 */
package app.folder.ui

import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.base.adapter.MultiViewAdapter
import androidx.recyclerview.selection.SelectionTracker
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.squareup.picasso.Picasso
import java.io.File

class VaultGridAdapter : MultiViewAdapter {
  constructor(gridLayoutManager: GridLayoutManager) : super(gridLayoutManager)
  
  /**
   * Must be assigned before first use; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var tracker: SelectionTracker<Long>
  //<editor-fold desc="Methods">
  
  fun bindImage(imageView: ImageView, vaultImage: VaultImage) {
    // Setting the icon first replaces a recycled view's old image while the load runs.
    imageView.setImageResource(R.drawable.vault_image_icon)
    
    if (!vaultImage.vaultPath.isBlank()) {
      // Tagging each request with the adapter lets all of its requests be paused or cancelled
      // together by that tag.
      Picasso.get()
          .load(File(vaultImage.vaultPath))
          .tag(this)
          .fit()
          .centerCrop()
          .error(R.drawable.vault_image_icon)
          .into(imageView)
    }
  }
  
  fun bindVideo(imageView: ImageView, vaultVideo: VaultVideo) {
    imageView.setImageResource(R.drawable.vault_video_icon)
    
    if (!vaultVideo.vaultPath.isBlank()) {
      // Picasso hands this video-scheme Uri to a request handler that accepts that scheme, and the
      // vault path becomes a single encoded path segment.
      val vaultPathJob = Uri.Builder()
          .scheme("video")
          .appendPath(vaultVideo.vaultPath)
          .build()
      
      Picasso.get()
          .load(vaultPathJob)
          .tag(this)
          .fit()
          .centerCrop()
          .error(R.drawable.vault_video_icon)
          .into(imageView)
    }
  }
  
  //</editor-fold desc="Methods">
}
