/*
 * Inflates the audio detail screen: back and settings buttons, a title, a play/pause button, a
 * seek bar with elapsed and duration texts, and info, delete, move-to-folder and share buttons.
 * The single inflate takes a nullable parent and an attach flag, then builds the instance from
 * eleven lookups, each of which throws if its ID is absent.
 */
package calculator.vault.hide.app.lock.photos.free.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import calculator.vault.hide.app.lock.photos.free.R

/** View binding of layout fragment_audio_detail. */
class FragmentAudioDetailBinding private constructor(
    private val rootView: RelativeLayout,
    val back: ImageButton,
    val settingsButton: ImageButton,
    val title: TextView,
    val playPause: Button,
    val sbPlayableProgress: SeekBar,
    val tvElapsed: TextView,
    val tvDuration: TextView,
    val info: Button,
    val delete: Button,
    val moveToFolder: Button,
    val share: Button,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAudioDetailBinding {
            val view = inflater.inflate(R.layout.fragment_audio_detail, parent, false)
            // Uses a safe call, so attachToParent true with a null parent skips attaching silently
            // instead of throwing.
            if (attachToParent) parent?.addView(view)
            // Uses findViewById, which also checks the root itself, and throws with the resource
            // name when an ID is absent.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments follow the constructor order, and each find takes its type from the
            // matching parameter.
            return FragmentAudioDetailBinding(
                view as RelativeLayout, find(R.id.back), find(R.id.settings_button), find(R.id.title), find(R.id.play_pause),
                find(R.id.sb_playable_progress), find(R.id.tv_elapsed), find(R.id.tv_duration), find(R.id.info),
                find(R.id.delete), find(R.id.move_to_folder), find(R.id.share),
            )
        }
    }
}
