/*
 * Shows one chat video. onCreate builds an ExoPlayer, attaches it to the player view, then starts
 * two coroutines on the lifecycle scope with the view model. The observers turn each title into
 * text and each file uri into a prepared media item. The player lives from onCreate until
 * onDestroy releases it, and onStop only pauses it. createIntent packs the content URL and room id
 * that the view model looks up in its SavedStateHandle.
 */
package com.garlano.chats.screens.main.chat.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.vault.thumbnail.DownloadHelper
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityVideoDetailBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.launch
import videodetail.LoadDecryptedTitleCoroutine
import videodetail.LoadFileUriCoroutine
import videodetail.VideoDetailClickListener

/** Plays a chat video: downloads it, decrypts it with the room key, and plays it. */
class VideoDetailActivity : Hilt_VideoDetailActivity() {
    lateinit var binding: ActivityVideoDetailBinding
    val viewModel: VideoDetailViewModel by viewModels()
    lateinit var downloadHelper: DownloadHelper
    lateinit var player: ExoPlayer
    // Where a rebuilt player resumes, and the listener it gets (MultiActionLambda kind 21).
    var currentWindow = 0
    var playbackPosition = 0L
    val playerListener = object : com.google.android.exoplayer2.Player.Listener {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        binding.backButton.setOnClickListener(VideoDetailClickListener(this, 0))
        binding.moreButton.setOnClickListener(VideoDetailClickListener(this, 1))
        viewModel.title.observe(this) { binding.titleView.text = it }
        // Each new uri replaces the player's current media item and prepares it, so a later value
        // swaps the video rather than queueing a second one.
        viewModel.fileUri.observe(this) { uri ->
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
        }
        lifecycleScope.launch { LoadDecryptedTitleCoroutine(viewModel).run() }
        lifecycleScope.launch { LoadFileUriCoroutine(viewModel).run() }
    }

    override fun onStop() {
        // This pauses instead of releasing, so the player and its loaded media survive a trip to
        // the background. Release happens only in onDestroy, after which the player must not be
        // touched.
        player.playWhenReady = false
        super.onStop()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    companion object {
        /**
         * VideoDetailViewModel reads these same keys from SavedStateHandle, so renaming one here
         * makes its lookup return null.
         */
        const val CONTENT_URL_EXTRA = "content_url_extra"
        const val ROOM_ID_EXTRA = "room_id_extra"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
         * activity, such as an application context.
         */
        @JvmStatic
        fun createIntent(context: Context, contentUrl: String, roomId: String): Intent =
            Intent(context, VideoDetailActivity::class.java)
                .putExtra(CONTENT_URL_EXTRA, contentUrl)
                .putExtra(ROOM_ID_EXTRA, roomId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
