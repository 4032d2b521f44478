/*
 * Plays one chat audio message with an ExoPlayer owned by this activity. onCreate builds the
 * player, wires the buttons to AudioDetailClickListener instances and observes the ViewModel's
 * title and file Uri. It then starts AudioTitleUpdater and AudioFileLoader in lifecycleScope.
 * syncPlaybackState copies the player's state into playbackState and sets the play/pause label;
 * onStop pauses, and onDestroy removes the listener and releases the player.
 */
package com.garlano.chats.screens.main.chat.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.audio.AudioPlayerListener
import app.chat.audio.AudioDetailCallback
import app.chat.audio.AudioDetailClickListener
import app.chat.audio.AudioFileLoader
import app.chat.audio.AudioTitleUpdater
import app.chat.audio.ChatAudioInfo
import app.vault.thumbnail.DownloadHelper
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityAudioMessageDetailBinding
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.launch

/** Plays a chat audio message: downloads it, decrypts it with the room key, and plays it. */
class AudioMessageDetailActivity : Hilt_AudioMessageDetailActivity() {
    lateinit var binding: ActivityAudioMessageDetailBinding
    val viewModel: AudioMessageDetailViewModel by viewModels()
    lateinit var downloadHelper: DownloadHelper
    lateinit var player: ExoPlayer
    /**
     * Null until the first sync; each sync replaces it with a new snapshot.
     */
    var playbackState: ChatAudioInfo? = null
    /**
     * Kept in a field so that the same instance can be removed in onDestroy.
     */
    private val playerListener = AudioPlayerListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioMessageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        player = ExoPlayer.Builder(this).build()
        player.addListener(playerListener)
        // The three buttons share one listener class, told apart by the index.
        binding.backButton.setOnClickListener(AudioDetailClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(AudioDetailClickListener(this, 1))
        binding.floatingButton.setOnClickListener(AudioDetailClickListener(this, 2))
        // Play/pause stays disabled until something calls setControlsEnabled(true).
        setControlsEnabled(false)
        viewModel.fileUri.observe(this) { AudioDetailCallback(this, 0)(it) }
        viewModel.title.observe(this) {
            binding.titleView.text = it
            AudioDetailCallback(this, 1)(it)
        }
        // Both coroutines run side by side and are cancelled when the activity is destroyed.
        lifecycleScope.launch { AudioTitleUpdater(viewModel).update() }
        lifecycleScope.launch { AudioFileLoader(viewModel).load() }
    }

    fun setControlsEnabled(enabled: Boolean) {
        binding.secondaryButton.isEnabled = enabled
    }

    fun syncPlaybackState() {
        // snapshotTime uses elapsedRealtime, which is monotonic, so wall-clock changes do not move
        // it. wasPlaying is carried over from the previous snapshot and is false on the first one,
        // while isPlaying is the live value.
        playbackState = ChatAudioInfo(
            snapshotTime = SystemClock.elapsedRealtime(),
            position = player.currentPosition,
            duration = player.duration,
            bufferedPosition = player.bufferedPosition,
            wasPlaying = playbackState?.wasPlaying ?: false,
            isPlaying = player.isPlaying,
            speed = player.playbackParameters.speed
        )
        // Follows playWhenReady, not isPlaying, so while buffering with playWhenReady true the
        // button already reads Pause.
        binding.secondaryButton.setText(if (player.playWhenReady) R.string.TRANS_CHAT_PAUSE else R.string.TRANS_CHAT_PLAY)
    }

    override fun onStop() {
        // Pauses when the screen is left. The player itself is kept until onDestroy.
        player.playWhenReady = false
        super.onStop()
    }

    override fun onDestroy() {
        // The listener is detached before release, and after release the player must not be used
        // again.
        player.removeListener(playerListener)
        player.release()
        super.onDestroy()
    }

    companion object {
        /**
         * The ViewModel reads these same keys from its SavedStateHandle.
         */
        const val CONTENT_URL_EXTRA = "content_url_extra"
        const val ROOM_ID_EXTRA = "room_id_extra"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
         * activity.
         */
        @JvmStatic
        fun createIntent(context: Context, contentUrl: String, roomId: String): Intent =
            Intent(context, AudioMessageDetailActivity::class.java)
                .putExtra(CONTENT_URL_EXTRA, contentUrl)
                .putExtra(ROOM_ID_EXTRA, roomId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
