/*
 * Routes seek bar events to the audio fragment. A user drag refreshes its progress UI, a touch
 * sets userSeeking for the length of the drag, and release clears the flag, seeks, then resyncs
 * playback.
 */
package seekbar

import android.widget.SeekBar
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment

/** The audio seek bar: dragging pauses the progress ticks, releasing seeks the player there. */
class ProgressSeekListener(private val fragment: AudioDetailFragment, private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code does not refresh the UI here.
        if (fromUser) fragment.updateProgressUi()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        fragment.userSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.userSeeking = false
        // The bar's progress is passed as the seek position, so the bar's range must use the
        // player's position scale.
        fragment.player.seekTo(seekBar.progress.toLong())
        fragment.syncPlaybackState()
    }
}
