/*
 * Shows one chat image whose bytes arrive through ImageDetailViewModel.resultLiveData. onCreate
 * wires the back and option buttons to ImageDetailClickListener instances. When the bytes arrive,
 * it hides the spinner and decodes them into the image view. The content URL and room id travel as
 * intent extras that the ViewModel reads.
 */
package com.garlano.chats.screens.main.chat.image

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.avatar.AvatarLoader
import app.imagedetail.ImageDetailClickListener
import app.vault.thumbnail.DownloadHelper
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityImageDetailBinding

/** Shows a chat image, decrypted with the room key; its menu downloads it. */
class ImageDetailActivity : Hilt_ImageDetailActivity() {
    lateinit var binding: ActivityImageDetailBinding
    val viewModel: ImageDetailViewModel by viewModels()
    lateinit var avatarLoader: AvatarLoader
    lateinit var downloadHelper: DownloadHelper
    /**
     * Another name for avatarLoader; reading it before avatarLoader is set throws.
     */
    val glideDecoderHelper get() = avatarLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener(ImageDetailClickListener(this, 0))
        binding.thirdOption.setOnClickListener(ImageDetailClickListener(this, 1))
        // decodeByteArray returns null for bytes it cannot decode. setImageBitmap(null) then
        // leaves the view empty, with the spinner already hidden.
        viewModel.resultLiveData.observe(this) { bytes ->
            binding.loading.visibility = View.GONE
            binding.imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }

    companion object {
        const val CONTENT_URL_EXTRA = "content_url_extra"
        const val ROOM_ID_EXTRA = "room_id_extra"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this intent.
         */
        @JvmStatic
        fun createIntent(context: Context, contentUrl: String, roomId: String): Intent =
            Intent(context, ImageDetailActivity::class.java)
                .putExtra(CONTENT_URL_EXTRA, contentUrl)
                .putExtra(ROOM_ID_EXTRA, roomId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
