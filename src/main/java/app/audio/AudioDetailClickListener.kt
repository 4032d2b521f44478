/*
 * Routes clicks on the audio detail screen to the fragment's presenter or player. The type code
 * fixed at construction picks the action, so one class can serve several buttons, and unknown
 * codes fall through to sharing.
 */
package app.audio

import android.view.View
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment

internal class AudioDetailClickListener(private val fragment: AudioDetailFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.apply {
                    presenter.apply {
                        // A mediaType of 0 means audio; every other value takes the video path.
                        when (mediaType) {
                            0 -> loadAudioData()
                            else -> loadVideoData()
                        }
                    }
                }
            }
            1 -> {
                // Flipping playWhenReady toggles between play and pause without changing the
                // position.
                val playWhenReady = !fragment.player.playWhenReady
                fragment.player.playWhenReady = playWhenReady
            }
            2 -> {
                fragment.presenter.showDetailsDialog()
            }
            3 -> {
                fragment.presenter.showDeleteDialog()
            }
            4 -> {
                fragment.presenter.showMoveToFolderDialog()
            }
            else -> {
                fragment.presenter.shareItem()
            }
        }
    }
}
