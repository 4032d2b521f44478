/*
 * A screen that shows one vault audio item, plays it with ExoPlayer and closes after delete, move,
 * restore or back actions. onViewCreated reads the VaultAudio argument, wires the buttons, builds
 * the player and listens for results from child dialogs. It then hands itself and the item to the
 * presenter and prepares playback paused. Progress display works from a timestamped
 * PlaybackSnapshot: syncPlaybackState captures player state, resets the seek bar and schedules
 * ticks on progressHandler. updateProgressUi extrapolates the current position from that snapshot.
 * onDestroyView releases the player and drops the binding, so view-touching methods return early
 * afterwards.
 */
package com.garlano.calculatorvault.screens.main.listaudios.detail

import app.analytics2.AnalyticsTracker
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.audio.AudioDetailClickListener
import app.audio.AudioDetailResultListener
import audio.AudioDetailView
import app.audio.AudioPlayerListener
import app.audio.DetailPresenter
import audio.PlaybackSnapshot
import calculator.vault.hide.app.lock.photos.free.databinding.FragmentAudioDetailBinding
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import app.hilt.fragment.HiltFragmentBase
import javax.inject.Inject
import app.base.adapter.ItemClickListener as AudioDetailPlayClickListener
import audio.ProgressHandler
import androidx.lifecycle.lifecycleScope
import app.audio.resumeAudioDetail
import kotlinx.coroutines.launch
import seekbar.ProgressSeekListener

class AudioDetailFragment : HiltFragmentBase(2), AudioDetailView {

    @Inject lateinit var presenter: DetailPresenter
    @Inject lateinit var analytics: AnalyticsTracker

    /**
     * Filled from the fragment arguments in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vaultAudio: VaultAudio
    var binding: FragmentAudioDetailBinding? = null

    /**
     * Built in onViewCreated; onDestroyView releases it, which requires onViewCreated to have run.
     */
    lateinit var player: ExoPlayer
    private val playerListener = AudioPlayerListener(this, 0)

    // State
    var playbackState: PlaybackSnapshot? = null
    private val progressHandler = ProgressHandler(this, Looper.getMainLooper())
    /**
     * While true, updateProgressUi shows the seek bar's own progress instead of the extrapolated
     * position.
     */
    var userSeeking = false
    private val seekBarListener = ProgressSeekListener(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local binding is non-null for returning root; the field stays nullable so callbacks
        // after onDestroyView can bail out.
        val binding = FragmentAudioDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        player.release()
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("AudioDetailFragment", "Audio Detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // API 33 added the typed getSerializable. Older versions use the untyped call with a safe
        // cast, so a wrong type yields null and fails at the !! below.
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("EXTRA_VAULT_AUDIO", VaultAudio::class.java)
        } else {
            arguments.getSerializable("EXTRA_VAULT_AUDIO") as? VaultAudio
        }
        vaultAudio = serializable!!

        // UI listeners
        binding?.run {
            // The seek bar and play/pause start disabled.
            setControlsEnabled(false)
            back.setOnClickListener(AudioDetailClickListener(this@AudioDetailFragment, 0))
            settingsButton.setOnClickListener(AudioDetailPlayClickListener(2, this@AudioDetailFragment, this))
            playPause.setOnClickListener(AudioDetailClickListener(this@AudioDetailFragment, 1))
            info.setOnClickListener(AudioDetailClickListener(this@AudioDetailFragment, 2))
            delete.setOnClickListener(AudioDetailClickListener(this@AudioDetailFragment, 3))
            moveToFolder.setOnClickListener(AudioDetailClickListener(this@AudioDetailFragment, 4))
            share.setOnClickListener(AudioDetailClickListener(this@AudioDetailFragment, 5))
        }

        // player listener
        player = ExoPlayer.Builder(requireContext()).build()
        player.addListener(playerListener)

        // Result listeners

        // Ok
        childFragmentManager.setFragmentResultListener(
            "GenericMessage_Ok",
            this,
            AudioDetailResultListener(this, 0)
        )
        // Check Permission
        childFragmentManager.setFragmentResultListener(
            "CheckWriteStoragePermission_Result",
            this,
            AudioDetailResultListener(this, 1)
        )
        // Restore
        childFragmentManager.setFragmentResultListener(
            "RestoreConfirmation_Result",
            this,
            AudioDetailResultListener(this, 2)
        )
        // Delete
        childFragmentManager.setFragmentResultListener(
            "DeleteConfirmation_Result",
            this,
            AudioDetailResultListener(this, 3)
        )
        // Move to folder
        childFragmentManager.setFragmentResultListener(
            "MoveToFolder_FolderId",
            this,
            AudioDetailResultListener(this, 4)
        )

        setControlsEnabled(false)

        presenter.view = this
        presenter.mediaItem = vaultAudio
        val fragment = presenter.requireView() as AudioDetailFragment
        fragment.binding?.run {
            title.text = vaultAudio.name

            val url = vaultAudio.vaultPath?.let { Uri.parse(it) }
            fragment.player.run {
                setMediaItem(MediaItem.Builder().setUri(url).build())
                prepare()
                // Prepared but paused, so nothing plays until playWhenReady is set elsewhere.
                playWhenReady = false
            }
        }
    }

    // Progress + playback hooks

    private val MSG_UPDATE_PROGRESS = 1
    /**
     * Ticks every 100 ms, about ten UI updates per second while playing.
     */
    private val PROGRESS_UPDATE_INTERVAL_MS = 100

    fun syncPlaybackState() {
        val snapshotTime = SystemClock.elapsedRealtime()
        val newPos = player.currentPosition
        val newDur = player.duration
        val newBuf = player.bufferedPosition
        // wasPlaying is copied from the previous snapshot rather than read from the player, and is
        // false on the first sync.
        val wasPlaying = playbackState?.wasPlaying ?: false
        val isPlaying = player.isPlaying
        val speed = player.playbackParameters.speed

        playbackState = PlaybackSnapshot(
            snapshotTime = snapshotTime,
            position = newPos,
            duration = newDur,
            bufferedPosition = newBuf,
            wasPlaying = wasPlaying,
            isPlaying = isPlaying,
            speed = speed
        )

        // Drops every pending tick, so repeated syncs never stack up several update loops.
        progressHandler.removeCallbacksAndMessages(null)
        // Without media (an empty timeline), the seek bar is zeroed and no ticks are scheduled.
        // ExoPlayer reports an unknown duration as a negative value, hence the clamps below.
        if (player.currentTimeline.isEmpty) updateSeekBar(0L, 0L, 0L) else {
            val pos = player.currentPosition.coerceAtLeast(0L)
            updateSeekBar(
                positionMs = pos,
                durationMs = player.duration.coerceAtLeast(0L),
                bufferedMs = null
            )
            // scheduleProgressUpdate returns at once when the player is paused, so a paused player
            // gets one seek-bar update and no ticks.
            scheduleProgressUpdate(PROGRESS_UPDATE_INTERVAL_MS.toLong())
        }
    }

    fun updateProgressUi() {
        val binding = binding ?: return
        val snapshot = playbackState ?: return
        val elapsed = SystemClock.elapsedRealtime() - snapshot.snapshotTime

        val buffered = snapshot.bufferedPosition
        val duration = snapshot.duration
        val bufferedClamped = buffered.coerceAtMost(duration)

        val seekBar = binding.sbPlayableProgress
        // While the user drags the seek bar, its position is shown instead of the extrapolated one
        val position = if (userSeeking) {
            seekBar.progress.toLong()
        } else {
            // Example: a snapshot at 5000 ms with speed 1.5 and 200 ms elapsed gives 5000 + 300 =
            // 5300 ms.
            snapshot.position + (elapsed * snapshot.speed).toLong()
        }

        // For duration <= 0 the range 0 until duration is empty and coerceIn throws
        // IllegalArgumentException, so runCatching falls back to 0. With duration 60000, position
        // 61000 clamps to 59999.
        val positionClamped = runCatching {
            position.coerceIn(0L until duration)
        }.getOrDefault(0L)

        // Integer division truncates, so 5999 ms shows as 5 seconds.
        val secs = positionClamped / 1000
        binding.tvElapsed.text = formatTime(secs)

        seekBar.progress = positionClamped.toInt()
        seekBar.secondaryProgress = bufferedClamped.toInt()
    }

    fun scheduleProgressUpdate(delayMs: Long) {
        if (!player.isPlaying) return
        // The message is obtained before older ones are removed, but it is not queued yet, so only
        // stale ticks are dropped and at most one stays pending.
        val message = progressHandler.obtainMessage(MSG_UPDATE_PROGRESS)
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS)
        progressHandler.sendMessageDelayed(message, delayMs)
    }

    fun setControlsEnabled(enabled: Boolean) {
        val binding = binding ?: return
        binding.sbPlayableProgress.isEnabled = enabled
        binding.playPause.isEnabled = enabled
    }

    fun updateSeekBar(positionMs: Long, durationMs: Long, bufferedMs: Long?) {
        val binding = binding ?: return
        val curSecs = positionMs / 1000
        val maxSecs = durationMs / 1000
        binding.tvElapsed.text = formatTime(curSecs)
        binding.tvDuration.text = formatTime(maxSecs)
        val seek = binding.sbPlayableProgress
        // Detached first so that setting max and progress below is not reported to seekBarListener
        // as a change.
        seek.setOnSeekBarChangeListener(null)
        seek.max = durationMs.toInt()
        seek.progress = positionMs.toInt()
        // syncPlaybackState passes null, which leaves the current secondary progress unchanged.
        bufferedMs?.let { seek.secondaryProgress = it.toInt() }
        // The seek bar gets a listener only for a known positive length; for an unknown duration,
        // clamped to 0, drags reach no listener.
        if (durationMs > 0) seek.setOnSeekBarChangeListener(seekBarListener)
    }

    /** Each outcome of a presenter action (deleted, moved, restored, back) closes the screen once it is resumed. */
    private fun close() {
        // Launched in lifecycleScope, so the coroutine is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch { resumeAudioDetail() }
    }

    fun onItemDeleted() = close()

    fun onPositionSaved() = close()

    fun onItemRestored() = close()

    fun startPlayback() = close()

    companion object {
        // Explicit argument indexes pick fields from the same five values: under an hour it uses
        // total minutes and seconds, so 125 s gives "2:05". Otherwise it uses hours, minutes
        // within the hour and seconds, so 3725 s gives "1:02:05".
        private fun formatTime(secs: Long): String =
            if (secs < 3600L) {
                String.format("%2\$d:%5\$02d", secs / 3600, secs / 60, secs / 60 % 60, secs, secs % 60)
            } else {
                String.format("%1\$d:%3\$02d:%5\$02d", secs / 3600, secs / 60, secs / 60 % 60, secs, secs % 60)
            }
    }
}
