/*
 * Handles taps on the image detail screen, with the mode fixed at construction deciding which
 * action a tap takes.
 */
package app.imagedetail

import android.view.View
import android.widget.ImageButton
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.chat.image.ImageDetailActivity
import app.chat.media.ChatFileMenu

class ImageDetailClickListener constructor(private val activity: ImageDetailActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 closes the screen, any other mode opens the file menu
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                // The menu reads the room id and current path from the view model at tap time and
                // opens anchored to the third option button.
                ChatFileMenu(activity, activity.downloadHelper, activity.viewModel.roomId, activity.viewModel.pathLiveData.value)
                    .show(activity.binding.thirdOption as ImageButton)
            }
        }
    }
}
