/*
 * Handles clicks on the video detail screen according to the action number: 0 closes the activity,
 * and any other value opens a ChatFileMenu for the current room and file, anchored on the more
 * button.
 */
package videodetail

import android.view.View
import android.widget.ImageButton
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.chat.video.VideoDetailActivity
import app.chat.media.ChatFileMenu

class VideoDetailClickListener(private val activity : VideoDetailActivity,private val action : Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val anchor = activity.binding.moreButton as ImageButton
                ChatFileMenu(activity, activity.downloadHelper, activity.viewModel.roomId, activity.viewModel.fileName).show(anchor)
            }
        }

    }
}
