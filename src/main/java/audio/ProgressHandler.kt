package audio

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment

/** Ticks the audio progress bar while playing: message 1 redraws it and schedules the next tick. */
class ProgressHandler(private val fragment: AudioDetailFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            fragment.updateProgressUi()
            fragment.scheduleProgressUpdate(100L)
        }
    }
}
