package videodetail

import android.view.View
import android.widget.ImageButton
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.chat.video.VideoDetailActivity
import com.ironsource.rs
import popup.OverflowMenu

class VideoDetailClickListener(private val activity : VideoDetailActivity,private val action : Int) : View.OnClickListener{

    /**
     * Action 0 closes the screen; every other value opens the overflow menu anchored to the more
     * button.
     */
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                activity.finish()
            }
            else -> {
                // Throws ClassCastException if moreButton is not an ImageButton.
                val anchor = activity.binding.moreButton as ImageButton
                val menu = OverflowMenu(activity, anchor, null)
                menu.menuInflater.inflate(R.menu.chat_file_detail_menu, menu.menu)
                menu.onMenuItemClickListener = rs(activity, 15)
                menu.show()
            }
        }

    }
}
